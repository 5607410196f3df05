/*
 * Runs a verification-code step in which the user asks for a code by phone or email and submits
 * it, either to pass an identity check before a password reset (viewType 0) or to unbind that
 * phone or email (viewType 1). initView reads the target and mode from the arguments Bundle, wires
 * the views, fills the tip text and starts a 60-second countdown that locks the resend button.
 * onClick routes back, submit and resend taps. getCode and submitOk each pick one of four server
 * actions from viewType and chooseCheckBoxType and read "ret" and "msg" from the JSON reply, where
 * a ret of 1 means success.
 */
package com.valratec.mobile.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.statistics.util.Util;
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so the back icon, submit button and resend button share one
 * onClick that tells them apart by reference.
 */
public class Lhwl_ForgetpwcodeDialog extends BaseDialogFragment implements
		View.OnClickListener {


	private String TAG = "Lhwl_ForgetpwcodeDialog";
	private EditText tw_forgetpw_code_Edit;
	private Button mSutmitBtn;
	ImageView tw_sdk_back_iv;
	private TextView tw_forgetpwd_code_btn;//发送验证码
	private TextView textViewTip;
	private TextView textviewtitle;

	/**
	 * Filled from the "email" argument; stays empty when that key is absent and is then sent or
	 * shown as an empty string.
	 */
	private String emial = "";
	private String mobile = "";
	private String uname = "";
	//1手机2邮箱
	private int chooseCheckBoxType = 0;
	private int viewType = 0;//0为验证，1为绑定

	/**
	 * Set only by a successful email password-reset code request whose "data" carries a sessionid;
	 * the same value is also stored as the Lhwl_UserInfo token.
	 */
	private String sessionid = "";

	@Override
	public String getLayoutId() {
		// The layout is resolved by name at runtime, so this string must match a layout resource
		// name.
		return "layhwl_forgetpwcode_layout";
	}



	@Override
	public void initView(View view) {

		// Missing keys keep the field defaults: empty strings and 0. With chooseCheckBoxType 0,
		// getCode and submitOk send no request and setTextViewTip leaves the tip unchanged.
		Bundle bl=getArguments();
		if(bl!=null){
			if(bl.containsKey("uname")){
				uname=bl.getString("uname");
			}
			if(bl.containsKey("email")){
				emial=bl.getString("email");
			}
			if(bl.containsKey("mobile")){
				mobile=bl.getString("mobile");
			}
			if(bl.containsKey("chooseCheckBoxType")){
				chooseCheckBoxType=bl.getInt("chooseCheckBoxType");
			}
			if(bl.containsKey("viewType")){
				viewType=bl.getInt("viewType");
			}
		}


		tw_forgetpw_code_Edit = view.findViewById(UtilCom.getIdByName("id", "tw_forgetpw_code_edit"));

		tw_forgetpw_code_Edit.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mSutmitBtn = view.findViewById(UtilCom.getIdByName("id", "tw_forgetpwd_submit_btn"));
		mSutmitBtn.setOnClickListener(this);


		tw_forgetpwd_code_btn = view.findViewById(UtilCom.getIdByName("id", "tw_forgetpwd_code_btn"));
		tw_forgetpwd_code_btn.setOnClickListener(this);

		textViewTip = view.findViewById(UtilCom.getIdByName("id", "textviewtip"));
		textviewtitle = view.findViewById(UtilCom.getIdByName("id", "textviewtitle"));
		String title = "";
		// viewType 0 always gets the find-password title, whatever the channel. Otherwise type 2
		// gets the change-email title, and any other value, including 0, gets the change-mobile
		// title.
		if (viewType == 0) {
			title = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_find_pwd"));
		} else if (chooseCheckBoxType == 2) {
			title = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_change_email"));
		} else {
			title = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_change_mobile"));
		}
		textviewtitle.setText(title);

		tw_sdk_back_iv = view.findViewById(UtilCom.getIdByName("id", "tw_sdk_back_iv"));
		tw_sdk_back_iv.setOnClickListener(this);
		// Passes 10 to DealTouchDelegate so the small back icon gets a larger tap area.
		DealTouchDelegate.expandViewTouchDelegateCom(tw_sdk_back_iv, 10);


		// Must run after textViewTip is looked up, because setTextViewTip does nothing while that
		// view is null.
		setTextViewTip();
		// 60000 ms in 1000 ms ticks. Each tick appends the remaining whole seconds and "S" to the
		// label; for example, 59500 ms left gives 59, because the division truncates.
		countDownTimer=new CountDownTimer(60000,1000){

			@Override
			public void onTick(long millisUntilFinished) {

				Log.d("tag","***********onTick***countDownTimer");
				// Views are touched only while mContext is non-null, so ticks that arrive after
				// the context is gone change nothing.
				if(mContext!=null){
					String symbol = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_send_second"));
					tw_forgetpwd_code_btn.setClickable(false);
					tw_forgetpwd_code_btn.setText(symbol+(millisUntilFinished/1000)+"S");

				}
			}

			@Override
			public void onFinish() {
				// Restores the plain label, clickability and normal colour that startCountDown
				// greyed out; any exception here is swallowed, so a failed lookup leaves the
				// button as it was.
				if(mContext!=null){
					try {
						String symbol = getActivity().getString(UtilCom.getIdByName(getActivity(),"string", "tw_send_second"));
						tw_forgetpwd_code_btn.setText(symbol);
						tw_forgetpwd_code_btn.setClickable(true);
						tw_forgetpwd_code_btn.setTextColor(getActivity().getResources().getColor(UtilCom.getIdByName(getActivity(),"color", "tw_sdk_background_font_color")));
					} catch (Throwable e) {
					}
				}
			}
		};

		// Back-key and outside-tap dismissal are turned off, so the dialog closes only through
		// dismissDialog, which also cancels the timer.
		setCancelable(false);
		// The resend button is locked for the first 60 seconds the dialog is open, before any code
		// request is made here.
		startCountDown();


	}
	/**
	 * Created in initView; startCountDown dereferences it without a null check, so it needs
	 * initView to have run first.
	 */
	private  CountDownTimer countDownTimer;


	@Override
	public void onClick(View v) {
		if (v == tw_sdk_back_iv){
			dismissDialog();
		}else if(v == mSutmitBtn){
			// Two debounce checks guard the submit: this one first, then a 2000 ms check after the
			// empty-field test. An empty field therefore shows its toast without touching the
			// second check.
			if (Util.isFastDoubleClick(mContext)){
				return;
			}

			// An empty code shows the tw_user_name_nil string and returns before any request is
			// made.
			if (TextUtils.isEmpty(tw_forgetpw_code_Edit.getText())){
				String info = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_user_name_nil"));

				Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
				return;
			}

			if (IsFastClickUtils.isFastClick(2000)) {
				android.util.Log.e(TAG,"多次点击，返回...................");

				return;
			}
			submitOk(tw_forgetpw_code_Edit.getText().toString());
		}else if(v==tw_forgetpwd_code_btn){
			getCode();
		}
	}
	/**
	 * Calls showDialog on Lhwl_ControlCenter, then sends one of four actions. A phone reset sends
	 * phone and uname, a mail reset sends mail and uname, and the two unbind requests add no
	 * fields of their own. Any other type pair sends nothing.
	 */
	public void getCode(){
		Lhwl_ControlCenter.getInstance().showDialog();
		HttpParamsCommon params;
		if (viewType == 0) {
			if (chooseCheckBoxType == 1) {
				params = new HttpParamsCommon();
				params.createCommonParams("getpwd_phone_code");
				params.addParam("phone", mobile);
				params.addParam("uname", uname);

				Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
					@Override
					public void httpRequestCallBackListener(String result) {

						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject jsonObject = new JSONObject(result);
								// A ret of 1 restarts the countdown. "msg" is toasted whether or
								// not ret is 1. An empty reply is ignored, and malformed JSON only
								// prints a stack trace.
								if (!jsonObject.isNull("ret")) {
									if(jsonObject.getInt("ret")==1){
										startCountDown();
									}
									if (!jsonObject.isNull("msg")) {
										Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (chooseCheckBoxType == 2) {
				params = new HttpParamsCommon();
				params.createCommonParams("getpwd_mail_code");
				params.addParam("mail", emial);
				params.addParam("uname", uname);
				Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
					@Override
					public void httpRequestCallBackListener(String result) {

						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject jsonObject = new JSONObject(result);
								if (!jsonObject.isNull("ret")) {
									if(jsonObject.getInt("ret")==1){
										startCountDown();
										// "data" is read as a string and parsed again. If it is
										// missing, getString throws a JSONException, which is
										// caught below, so the "msg" toast is skipped.
										JSONObject dataObj=new JSONObject(jsonObject.getString("data"));
										if(!dataObj.isNull("sessionid")){
											sessionid=dataObj.getString("sessionid");
											Lhwl_UserInfo.getInstance().setToken(sessionid);
										}
									}
									if (!jsonObject.isNull("msg")) {
										Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		} else if (viewType == 1) {

			// The unbind code requests carry only the common parameters built by
			// createCommonParams.
			if (chooseCheckBoxType == 1) {
				params = new HttpParamsCommon();
				params.createCommonParams("unbind_phone_code");
				Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
					@Override
					public void httpRequestCallBackListener(String result) {

						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject jsonObject = new JSONObject(result);
								if (!jsonObject.isNull("ret")) {
									if(jsonObject.getInt("ret")==1){
										startCountDown();
									}
									if (!jsonObject.isNull("msg")) {
										Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (chooseCheckBoxType == 2) {
				params = new HttpParamsCommon();
				params.createCommonParams("unbind_mail_code");
				Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
					@Override
					public void httpRequestCallBackListener(String result) {

						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject jsonObject = new JSONObject(result);
								if (!jsonObject.isNull("ret")) {
									if(jsonObject.getInt("ret")==1){
										startCountDown();
									}
									if (!jsonObject.isNull("msg")) {
										Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

		}

	}
	/**
	 * Builds HTML in this order: a grey lead-in, the target in red, grey text, a red 30, grey
	 * tip4, each part followed by a comma. Type 1 uses the tip1_1/tip3 strings with the mobile
	 * number, and type 2 uses tip1/tip2 with the email.
	 */
	public void setTextViewTip(){
		if(textViewTip!=null){
			String tip="";
			String name = "";
			String tip4="";
			if(chooseCheckBoxType==1){
				tip = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_change_pwd_tip1_1"));
				name = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_change_pwd_tip3"));

				tip4 = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_change_pwd_tip4"));
				tip="<font color='#444444'>"+tip+"</font>,"+"<font color='#FF0000'>"+mobile+"</font>,<font color='#444444'>"+
						""+name+"</font>,"+"<font color='#FF0000'>30</font>"+"<font color='#444444'>"+tip4+"</font>,";
			}else if(chooseCheckBoxType==2){
				tip = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_change_pwd_tip1"));
				name = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_change_pwd_tip2"));
				tip4 = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_change_pwd_tip4"));
				tip="<font color='#444444'>"+tip+"</font>,"+"<font color='#FF0000'>"+emial+"</font>,<font color='#444444'>"+
						""+name+"</font>,"+"<font color='#FF0000'>30</font>"+"<font color='#444444'>"+tip4+"</font>,";
			}else{
				return;
			}
			// Html.fromHtml turns the font tags into coloured spans for the TextView.
			textViewTip.setText(Html.fromHtml(tip));
		}
	}


	/**
	 * CountDownTimer.start begins again from the full 60 seconds even when already running. The
	 * grey text colour set here lasts until onFinish restores the normal one.
	 */
	public void startCountDown(){
		countDownTimer.start();
		tw_forgetpwd_code_btn.setTextColor(getResources().getColor(UtilCom.getIdByName("color", "tw_hint_text_black")));

	}


	/**
	 * The timer is cancelled before dismissing so no further ticks try to update the button.
	 */
	public void dismissDialog(){
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		dismiss();
	}


	/**
	 *
	 * @param code
	 *            验证码
	 */
	public void submitOk(String code) {
		// Sends the entered code with one of four actions chosen like getCode's; any other type
		// pair sends nothing after showDialog.
		Lhwl_ControlCenter.getInstance().showDialog();
		HttpParamsCommon params;
		if (viewType == 0) {
			if (chooseCheckBoxType == 1) {
				params = new HttpParamsCommon();
				params.createCommonParams("getpwd_phone_check");
				params.addParam("code", code);
				Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
					@Override
					public void httpRequestCallBackListener(String result) {

						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject jsonObject = new JSONObject(result);
								if (!jsonObject.isNull("ret")) {
									// Unlike getCode, the "msg" toast comes before acting on ret
									// here.
									if (!jsonObject.isNull("msg")) {
										Toast.makeText(getActivity(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
									}

									if(jsonObject.getInt("ret")==1){
										// Hands on the same arguments Bundle, so uname, email and
										// mobile carry forward to the reset step; this dialog
										// itself is not dismissed on this path.
										Lhwl_ControlCenter.getInstance().enterResetPasswordCenter(getActivity(),getArguments());
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (chooseCheckBoxType == 2) {
				params = new HttpParamsCommon();
				params.createCommonParams("getpwd_mail_check");
				params.addParam("code", code);
				Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
					@Override
					public void httpRequestCallBackListener(String result) {

						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject jsonObject = new JSONObject(result);
								if (!jsonObject.isNull("ret")) {
									if (!jsonObject.isNull("msg")) {
										Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
									}

									if(jsonObject.getInt("ret")==1){
										Lhwl_ControlCenter.getInstance().enterResetPasswordCenter(mContext,getArguments());
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

		} else if (viewType == 1) {

			if (chooseCheckBoxType == 1) {
				params = new HttpParamsCommon();
				params.createCommonParams("unbind_phone");
				params.addParam("code", code);
				Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
					@Override
					public void httpRequestCallBackListener(String result) {

						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject jsonObject = new JSONObject(result);
								if (!jsonObject.isNull("ret")) {
									if (!jsonObject.isNull("msg")) {
										Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
									}

									if(jsonObject.getInt("ret")==1){
										// A successful unbind opens the bind-mobile screen,
										// removes the fragment tagged twUserCenterDialog, and then
										// closes this dialog through dismissDialog so the timer is
										// cancelled.
										Lhwl_ControlCenter.getInstance().enterBindMobileCenter(mContext);
										//删除个人中心
										Lhwl_ControlCenter.getInstance().removeFragment(UtilCom.getInfo().getActivity(), "twUserCenterDialog");
										dismissDialog();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} else if (chooseCheckBoxType == 2) {
				params = new HttpParamsCommon();
				params.createCommonParams("unbind_mail");
				params.addParam("code", code);
				Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
					@Override
					public void httpRequestCallBackListener(String result) {

						try {
							if (!TextUtils.isEmpty(result)) {
								JSONObject jsonObject = new JSONObject(result);
								if (!jsonObject.isNull("ret")) {
									if (!jsonObject.isNull("msg")) {
										Toast.makeText(mContext,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
									}

									if(jsonObject.getInt("ret")==1){
										// The email path mirrors the phone unbind: it opens the
										// bind-email screen, removes the user-centre fragment and
										// dismisses this dialog.
										Lhwl_ControlCenter.getInstance().enterBindEmailCenter(mContext);
										//删除个人中心
										Lhwl_ControlCenter.getInstance().removeFragment(UtilCom.getInfo().getActivity(), "twUserCenterDialog");
										dismissDialog();
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	
}
