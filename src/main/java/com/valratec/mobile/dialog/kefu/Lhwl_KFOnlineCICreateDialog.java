/*
 * Builds the form for a new question and posts it. initView wires the buttons and calls loadTypes,
 * which fills the RadioGroup from the typelist reply. The picture button fills the picture field
 * through CamearPhotoControl. submit then picks a plain doHelp request or a multipart upload of a
 * PNG written to the cache dir. Both paths end in onCreated, the only place this form closes after
 * a send.
 */
package com.valratec.mobile.dialog.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.camearAndphoto.CamearCallBack;
import com.valratec.mobile.camearAndphoto.CamearPhotoControl;
import com.valratec.mobile.dialog.BaseDialogFragment;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.model.TypeListBean;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.okhttp3.OkHttpManger;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * New question: a type (do=typelist, TypeListBean), the text and an optional picture. do=create
 * goes through doHelp, or as multipart with the picture in part "image" when one is attached.
 * On ret 1 the confirmation and a fresh question list open and this dialog closes.
 */
public class Lhwl_KFOnlineCICreateDialog extends BaseDialogFragment implements View.OnClickListener {

	private static final String TAG = "Lhwl_KFOnlineCICreateDialog";
	private RadioGroup tw_kf_type_group;
	private EditText tw_kf_describe_edit;
	private ImageView tw_kf_picture_iv;
	private View tw_kf_picture_btn, tw_submit_btn, tw_close_btn;
	/**
	 * Stays null until the photo callback delivers a non-null Bitmap. submit uses it to choose the
	 * upload path, and the thumbnail click passes it to the preview dialog.
	 */
	private Bitmap picture;

	@Override
	public String getLayoutId() {
		return "layhwl_kf_create";
	}

	@Override
	public void initView(View view) {
		tw_kf_type_group = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_type_group"));
		tw_kf_describe_edit = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_describe_edit"));
		tw_kf_picture_iv = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_picture_iv"));
		tw_kf_picture_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_picture_btn"));
		tw_submit_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_submit_btn"));
		tw_close_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn"));
		tw_kf_picture_iv.setOnClickListener(this);
		tw_kf_picture_btn.setOnClickListener(this);
		tw_submit_btn.setOnClickListener(this);
		tw_close_btn.setOnClickListener(this);
		loadTypes();
	}

	@Override
	public void onClick(View v) {
		if (v == tw_close_btn) {
			// Closing goes back to the question list instead of only dismissing.
			Lhwl_ControlCenter.getInstance().enterKFOnlineCenter(mContext);
			dismiss();
		} else if (v == tw_kf_picture_btn) {
			// The cast requires mContext to be an Activity. The callback ignores a null result, so
			// any earlier picture is kept.
			CamearPhotoControl.getInstance().autoObtainStoragePermission((Activity) mContext, new CamearCallBack.CamearCallBackListener() {
				@Override
				public void onCCBResult(Bitmap bitmap) {
					if (bitmap != null) {
						picture = bitmap;
						tw_kf_picture_iv.setImageBitmap(bitmap);
						tw_kf_picture_iv.setVisibility(View.VISIBLE);
					}
				}
			});
		} else if (v == tw_kf_picture_iv) {
			Bundle bundle = new Bundle();
			// A Bitmap is Parcelable, so it travels inside the Bundle itself; the preview only
			// shows it and never changes picture.
			bundle.putParcelable("bitmap", picture);
			Lhwl_ControlCenter.getInstance().enterKFShowBitMapDialog(mContext, bundle);
		} else if (v == tw_submit_btn) {
			// The text is trimmed, so a description of only spaces is refused before the
			// fast-click check and before any request.
			if (TextUtils.isEmpty(tw_kf_describe_edit.getText().toString().trim())) {
				Toast.makeText(mContext, UtilCom.getIdByName(mContext, "string", "tw_kf_text_empty"), Toast.LENGTH_SHORT).show();
				return;
			}
			if (IsFastClickUtils.isFastClick(2000)) {
				return;
			}
			submit();
		}
	}

	private void loadTypes() {
		HttpParamsCommon params = new HttpParamsCommon();
		params.createCommonParams("typelist");
		Lhwl_HttpRequestCenter.getInstance().doHelp(params, new HttpRequestCallBack() {
			@Override
			public void httpRequestCallBackListener(String result) {
				try {
					// Gson maps the reply into TypeListBean. A reply without data leaves the group
					// as the layout defines it.
					TypeListBean bean = new Gson().fromJson(result, TypeListBean.class);
					if (bean.getData() == null) {
						return;
					}
					tw_kf_type_group.removeAllViews();
					for (TypeListBean.DataBean type : bean.getData()) {
						RadioButton button = new RadioButton(mContext);
						// type_id doubles as the RadioButton's view id, so getCheckedRadioButtonId
						// in submit returns the type directly: type_id "3" gives id 3, which is
						// sent as "3". A type_id that is not an integer throws here; the catch
						// only logs it, and filling the group stops.
						button.setId(Integer.parseInt(type.getType_id()));
						button.setText(type.getName());
						button.setTextColor(0xFF333333);
						tw_kf_type_group.addView(button);
					}
					// Checking the first type by default means submit has a type as soon as the
					// list has loaded. An empty data list makes get(0) throw, which is only
					// logged.
					tw_kf_type_group.check(Integer.parseInt(bean.getData().get(0).getType_id()));
				} catch (Exception e) {
					Log.i(TAG, "typelist " + e);
				}
			}
		});
	}

	private void submit() {
		HttpParamsCommon params = new HttpParamsCommon();
		params.createCommonParams("create");
		params.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());
		// getCheckedRadioButtonId returns -1 when nothing is checked, for example when typelist
		// never loaded, and "-1" is then sent.
		params.addParam("type_id", tw_kf_type_group.getCheckedRadioButtonId() + "");
		params.addParam("describe", tw_kf_describe_edit.getText().toString().trim());
		Lhwl_ControlCenter.getInstance().showDialog();
		// Without a picture the request goes through doHelp, and its callback simply forwards the
		// result to onCreated.
		if (picture == null) {
			Lhwl_HttpRequestCenter.getInstance().doHelp(params, new HttpRequestCallBack() {
				@Override
				public void httpRequestCallBackListener(String result) {
					onCreated(result);
				}
			});
			return;
		}
		final Activity activity = (Activity) mContext;
		// The file name is fixed inside the cache dir, so each upload overwrites the previous
		// picture file.
		File file = new File(activity.getCacheDir(), "kf_issue.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.i(TAG, "picture " + e);
		}
		// okhttp3 Callback methods run off the main thread, which is why the work below that
		// touches views is posted with runOnUiThread.
		OkHttpManger.getInstance().postAsynBackFileString(BaseService.ISSUE_URL, OkHttpManger.PostMethod,
				params.getParams(), file, new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						Lhwl_ControlCenter.getInstance().toastNewWork(activity);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Lhwl_ControlCenter.getInstance().cancelDialog();
							}
						});
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// The body is read on the callback thread, because string() reads the
						// network stream and can be read only once. Only the finished String goes
						// to the main thread.
						final String result = response.body().string();
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Lhwl_ControlCenter.getInstance().cancelDialog();
								onCreated(result);
							}
						});
					}
				});
	}

	/**
	 * Both submit paths use this. On ret 1 it opens the question list, then the confirmation
	 * carrying the server's msg, then dismisses this form. On any other ret, the form stays open
	 * with its text and picture after the msg toast. A reply that is not JSON is only logged.
	 */
	private void onCreated(String result) {
		try {
			JSONObject object = new JSONObject(result);
			if (object.optInt("ret") == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("msg", object.optString("msg"));
				Lhwl_ControlCenter.getInstance().enterKFOnlineCenter(mContext);
				Lhwl_ControlCenter.getInstance().enterKFOKDialog(mContext, bundle);
				dismiss();
			} else {
				Toast.makeText(mContext, object.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.i(TAG, "create " + e);
		}
	}
}
