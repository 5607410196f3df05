/*
 * Explains which permissions are still needed before asking for them. initView builds the message
 * from the permission list in PermissionApply. Only write-external-storage and read-phone-state
 * entries that are not yet granted add a paragraph, and a blank line separates the paragraphs.
 * Tapping OK calls checkAll and dismisses. onStart sizes the window from the shorter screen side.
 */
package com.valratec.mobile.dialog;

import android.Manifest;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valratec.mobile.permission.PermissionApply;
import com.valratec.mobile.utils.UtilCom;

public class Lhwl_ShouquanDialog extends BaseDialogFragment implements View.OnClickListener{

	/**
	 * Set to the most recently built dialog each time initView runs.
	 */
	public static Lhwl_ShouquanDialog defaultInstance;
	private Button tw_ok;
	private TextView tw_shouquan_content;
	private String TAG = "Lhwl_ShouquanDialog";


	public String getLayoutId() {
		return "layhwl_shouquan_tip";
	}
	public void initView(View view) {
		defaultInstance = this;
		getArguments();
		tw_ok = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_ok"));
		tw_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i(TAG,"******onClick");
				PermissionApply.getInstance().checkAll(mContext);
				dismiss();
			}
		});
		tw_shouquan_content = view.findViewById(UtilCom.getIdByName( "id", "tw_shouquan_content"));
		String shouquan_content = "";
		//权限类型
		if(PermissionApply.getInstance().permissions != null && PermissionApply.getInstance().permissions.length > 0){
			for (int i = 0; i < PermissionApply.getInstance().permissions.length ; i++) {
				if(PermissionApply.getInstance().permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && !PermissionApply.getInstance().checkHaveOne(getActivity(),PermissionApply.getInstance().permissions[i])){
					String tw_shouquan_storage = getActivity().getString(UtilCom.getIdByName(getActivity(), "string", "tw_shouquan_storage"));
					if(TextUtils.isEmpty(shouquan_content)){
						shouquan_content = tw_shouquan_storage;
					}else {
						shouquan_content = shouquan_content + "\n\n"+ tw_shouquan_storage;
					}
				}else if(PermissionApply.getInstance().permissions[i].equals(Manifest.permission.READ_PHONE_STATE) && !PermissionApply.getInstance().checkHaveOne(getActivity(),PermissionApply.getInstance().permissions[i])){
					String tw_shouquan_readephonestate = getActivity().getString(UtilCom.getIdByName(getActivity(), "string", "tw_shouquan_readephonestate"));
					if(TextUtils.isEmpty(shouquan_content)){
						shouquan_content = tw_shouquan_readephonestate;
					}else {
						shouquan_content = shouquan_content + "\n\n"+ tw_shouquan_readephonestate;
					}
				}
			}
			if(!TextUtils.isEmpty(shouquan_content)){
				tw_shouquan_content.setText(shouquan_content);
			}
		}
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Both sides are based on the shorter screen edge, so orientation does not change the size. A
	 * 1080x2340 screen gives 1026x756, and so does 2340x1080.
	 */
	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dialogW;
		int dialogH;
		if (dm.widthPixels >= dm.heightPixels) {
			dialogW = (int) (dm.heightPixels * 0.95);
			dialogH = (int) (dm.heightPixels * 0.7);
		} else {
			dialogW = (int) (dm.widthPixels * 0.95);
			dialogH = (int) (dm.widthPixels * 0.7);
		}
		getDialog().getWindow().setLayout(dialogW, dialogH);
	}
}
