/*
 * Adds one radio button per offered language at runtime and marks the current one. The tapped
 * choice is kept in languageType until OK applies it; close drops the choice and nothing is
 * stored.
 */
package com.valratec.mobile.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.UtilCom;
import com.valratec.mobile.utils.languagelib.MultiLanguageUtil;

/**
 * Language switch. The game's "languageType" is preselected; OK applies the chosen language and
 * stores overssdk_changelang_sd "1", so init no longer applies the server's app_lang.
 */
public class Lhwl_ChangeLanguageDialog extends BaseDialogFragment {

	/** Language codes offered, as MultiLanguageUtil.getLanguageType reads them, and their names. */
	private static final String[] CODES = {"en", "zh-CN", "zh-TW", "ja", "ko", "th", "vi", "id"};
	/**
	 * Parallel to CODES: the name at index i labels the code at the same index, so both arrays
	 * must keep the same length and order.
	 */
	private static final String[] NAMES = {"tw_lang_en", "tw_lang_zh", "tw_lang_zh_tw", "tw_lang_ja", "tw_lang_ko", "tw_lang_th", "tw_lang_vi", "tw_lang_id"};
	/**
	 * Starts as the "languageType" argument and is overwritten by each tap.
	 */
	private int languageType;

	@Override
	public String getLayoutId() {
		return "layhwl_change_language";
	}

	@Override
	public void initView(View view) {
		languageType = getArguments().getInt("languageType");
		RadioGroup group = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_language_group"));
		for (int i = 0; i < CODES.length; i++) {
			final int type = MultiLanguageUtil.getInstance().getLanguageType(CODES[i]);
			RadioButton button = new RadioButton(mContext);
			button.setText(UtilCom.getIdByName(mContext, "string", NAMES[i]));
			button.setTextColor(0xFF333333);
			group.addView(button);
			// Only the first matching button is checked. The group gives each added button an id,
			// so once one is checked the group's checked id is no longer NO_ID. If nothing
			// matches, no button is checked and OK reapplies the incoming type.
			if (type == languageType && group.getCheckedRadioButtonId() == View.NO_ID) {
				button.setChecked(true);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The choice is only remembered here; nothing changes until OK.
					languageType = type;
				}
			});
		}
		view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_ok")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applies whatever languageType holds, which is the incoming value if no button
				// was tapped.
				MultiLanguageUtil.getInstance().updateLanguage(languageType);
				ImageUtils.setSharePreferences(mContext, "overssdk_changelang_sd", "1");
				dismiss();
			}
		});
		view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
