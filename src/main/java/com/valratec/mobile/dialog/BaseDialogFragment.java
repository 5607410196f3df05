/*
 * Template for the SDK dialogs. The framework calls onAttach, which stores the activity as
 * mContext, and then onCreateView, which removes the title, inflates the layout found by name
 * through UtilCom and passes it to initView. Subclasses can therefore rely on mContext inside
 * initView, but not before attach.
 */
package com.valratec.mobile.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.valratec.mobile.utils.UtilCom;

/**
 * Base of the SDK's dialogs. The subclass names its layout in getLayoutId(); the view built from
 * it is handed to initView(View). mContext is the activity the dialog is attached to.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    public abstract String getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the Activity overload of onAttach, so mContext is always an Activity and subclasses
        // may cast it.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded rather than shown as a dialog, and the
        // title request is then skipped.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Resolved by name at runtime instead of through R, so subclasses return layout names, not
        // ids.
        View view = inflater.inflate(UtilCom.getIdByName(mContext, "layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }

    /** Shows the string resource of that name as a short toast. */
    protected void toast(String name) {
        Toast.makeText(mContext, mContext.getString(UtilCom.getIdByName("string", name)), Toast.LENGTH_SHORT).show();
    }
}
