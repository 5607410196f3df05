/*
 * Login dialog. It prefills the last used account, lets the user pick another saved one, and sends
 * either an account login or a guest registration. Both answers go through readData, which returns
 * data only for ret "1". loginDone then saves the account, records the login type and closes the
 * dialog. The remember checkbox is written to preferences before each request. Register, forgot
 * password, Google and Facebook hand off to other controllers without closing this dialog.
 */
package com.valratec.mobile.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_LoginControl;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.haiwai.Lhwl_FaceBookControl;
import com.valratec.mobile.haiwai.Lhwl_GooglePlayControl;
import com.valratec.mobile.net.model.LoginInfo;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The login screen: account and password (prefilled from the saved accounts), guest login, links to
 * register and forgot password, and the Google and Facebook buttons.
 */
public class Lhwl_LoginDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText mAccount, mPassword;
    private CheckBox mRemember;
    /**
     * All of these are set up by find, which also makes this dialog their click listener, so
     * onClick tells them apart by identity.
     */
    private View mSaved, mLogin, mGuest, mRegister, mForget, mGoogle, mFacebook;

    @Override
    public String getLayoutId() {
        return "layhwl_login_dialog";
    }

    @Override
    public void initView(View view) {
        mAccount = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_login_account"));
        mPassword = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_login_password"));
        mRemember = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_login_remember"));
        mSaved = find(view, "tw_login_saved");
        mLogin = find(view, "tw_login_button");
        mGuest = find(view, "tw_login_guest");
        mRegister = find(view, "tw_login_register");
        mForget = find(view, "tw_login_forget");
        mGoogle = find(view, "tw_login_google");
        mFacebook = find(view, "tw_login_facebook");
        // The last account used, else the newest saved one
        fill(Lhwl_LoginControl.getLastLoginInfo(mContext, Lhwl_ControlCenter.getInstance().getLoginInfos()));
    }

    private View find(View view, String id) {
        View v = view.findViewById(UtilCom.getIdByName(mContext, "id", id));
        v.setOnClickListener(this);
        return v;
    }

    private void fill(LoginInfo info) {
        // Both fields are overwritten, so picking a saved account replaces whatever was typed.
        mAccount.setText(info.getU());
        mPassword.setText(info.getP());
    }

    @Override
    public void onClick(View v) {
        // The activity is read at click time, and the callbacks below use this captured act for
        // toasts, preferences and handover.
        final Activity act = getActivity();
        if (v == mSaved) {
            // Lists the saved accounts; picking one fills both fields
            final List<LoginInfo> infos = Lhwl_ControlCenter.getInstance().getLoginInfos();
            PopupMenu menu = new PopupMenu(act, v);
            // The menu item id is the list index, which is how the click finds the entry again.
            // infos is captured, so the indexes match the list that built the menu.
            for (int i = 0; i < infos.size(); i++) {
                menu.getMenu().add(0, i, i, infos.get(i).getU());
            }
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    fill(infos.get(item.getItemId()));
                    return true;
                }
            });
            menu.show();
        } else if (v == mLogin) {
            // Both values are trimmed, so input of spaces alone counts as empty.
            final String account = mAccount.getText().toString().trim();
            final String pwd = mPassword.getText().toString().trim();
            // The empty checks run before the throttle, so their toasts appear on every tap.
            if (TextUtils.isEmpty(account)) {
                toast(act, act.getString(UtilCom.getIdByName(act, "string", "tw_register_placehoder")));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                toast(act, act.getString(UtilCom.getIdByName(act, "string", "tw_register_password")));
                return;
            }
            // A click the throttle calls fast (interval 300) sends nothing.
            if (IsFastClickUtils.isFastClick(300L)) {
                return;
            }
            // The checkbox state is saved before the request, so it is kept even if the login
            // fails.
            saveRemember(act);
            Lhwl_ControlCenter.getInstance().showDialog();
            Lhwl_HttpRequestCenter.getInstance().doLogin(account, pwd, new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String json) {
                    try {
                        JSONObject data = readData(act, json);
                        if (data != null) {
                            // Login type "1" marks an account login, and the user type comes from
                            // the server's type field. A missing key in data throws and is only
                            // printed, which leaves the dialog open.
                            loginDone(act, data.getString("uid"), data.getString("uname"), pwd, data.getString("sessionid"), "1", data.getString("type"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (v == mGuest) {
            if (IsFastClickUtils.isFastClick(300L)) {
                return;
            }
            saveRemember(act);
            Lhwl_ControlCenter.getInstance().showDialog();
            Lhwl_HttpRequestCenter.getInstance().doFastreg(new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String json) {
                    try {
                        JSONObject data = readData(act, json);
                        if (data != null) {
                            // The server makes the guest account and its password
                            String uname = data.getString("uname");
                            String pwd = data.getString("pwd");
                            // These are stored under the visitor keys. Lhwl_UserCenterDialog
                            // compares the saved account with the current user name to decide
                            // whether to show its upgrade button.
                            ImageUtils.setSharePreferences(act, "overssdk_visitor_account", uname);
                            ImageUtils.setSharePreferences(act, "overssdk_visitor_password", pwd);
                            // Login type "2" and user type "2" mark a guest.
                            loginDone(act, data.getString("uid"), uname, pwd, data.getString("sessionid"), "2", "2");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (v == mRegister) {
            Lhwl_ControlCenter.getInstance().register(act);
        } else if (v == mForget) {
            Lhwl_ControlCenter.getInstance().enterForgetPwAccountCenter(act);
        } else if (v == mGoogle) {
            // loginCount is reset to 0 before every Google login started from this button.
            Lhwl_GooglePlayControl.getInstance().loginCount = 0;
            Lhwl_Platform.getInstance().fhwf_googlelogin(false);
        } else if (v == mFacebook) {
            Lhwl_FaceBookControl.getInstance().loginFacebook(false);
        }
    }

    private void saveRemember(Activity act) {
        ImageUtils.setSharePreferences(act, "overssdk_checkbox_stute_temp", mRemember.isChecked());
    }

    /**
     * The data of a ret "1" answer; otherwise null, after showing msg when there is one.
     */
    private JSONObject readData(Activity act, String json) throws JSONException {
        // An empty answer returns null without any message.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject object = new JSONObject(json);
        if ("1".equals(object.optString("ret"))) {
            // data is itself a JSON string. If it is missing or unparsable, this throws to the
            // caller rather than returning null.
            return new JSONObject(object.getString("data"));
        }
        if (!object.isNull("msg")) {
            toast(act, object.getString("msg"));
        }
        return null;
    }

    /**
     * Saves the account in the list, records the login type and hands over as autoLogin does.
     */
    private void loginDone(Activity act, String uid, String uname, String pwd, String sessionid, String loginType, String userType) {
        LoginInfo info = new LoginInfo();
        info.setU(uname);
        info.setP(pwd);
        Lhwl_ControlCenter.getInstance().updataLoginInfos(info);
        Lhwl_Platform.getInstance().setLoginType(act, loginType);
        Lhwl_LoginControl.getInstance().loginSuccess(act, uid, uname, pwd, sessionid, userType);
        // The dialog closes only after the handover. Failed answers never reach loginDone, so the
        // dialog stays open for another try.
        dismiss();
    }

    private void toast(Activity act, String msg) {
        Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
    }
}
