/*
 * Supplies the layout and the two requests to the steps the parent dialog drives. It adds a
 * country-code field, which is looked up after the parent has set up the shared views.
 */
package com.valratec.mobile.dialog;

import android.view.View;
import android.widget.EditText;

import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.UtilCom;

/**
 * Binds a phone (country code and number) to the logged-in account: bind_phone_code, then
 * bind_phone with the code. The screen works as Lhwl_EmailConfirmDialog.
 */
public class Lhwl_MobileConfirmDialog extends Lhwl_EmailConfirmDialog {
    private EditText mCountryEt;

    @Override
    public String getLayoutId() {
        return "layhwl_bind_mobile";
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mCountryEt = view.findViewById(UtilCom.getIdByName("id", "tw_bind_country_et"));
    }

    @Override
    protected void requestCode(String phone, HttpRequestCallBack callBack) {
        // The country code is read and trimmed at request time, so editing it afterwards does not
        // change this request.
        Lhwl_HttpRequestCenter.getInstance().doBindMobileCode(Lhwl_UserInfo.getInstance().getUserName(), phone,
                mCountryEt.getText().toString().trim(), callBack);
    }

    @Override
    protected void requestBind(String code, HttpRequestCallBack callBack) {
        // Only the code is sent here, because the number went with the code request.
        Lhwl_HttpRequestCenter.getInstance().doBindMobile(code, callBack);
    }
}
