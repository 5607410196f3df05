/*
 * Holds one lazily created instance that shows a CustomDialog filled from the layout named
 * "layhwl_stored_records_dialog".
 */
package com.valratec.mobile.dialog;

import android.content.Context;

import com.valratec.mobile.custom.CustomDialog;
import com.valratec.mobile.utils.AppInfoUtils;

public class Lhwl_StoredRecordsDialog {


    private Context mContext;
    private float mWith;

    private CustomDialog customDialog;

    private static Lhwl_StoredRecordsDialog defaultInstance;


    /**
     * Builds the instance on the first call, checking again inside the class lock, and returns it
     * afterwards.
     */
    public static Lhwl_StoredRecordsDialog getDefault() {
        if (defaultInstance == null) {
            synchronized (Lhwl_StoredRecordsDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Lhwl_StoredRecordsDialog();
                }
            }
        }

        return defaultInstance;
    }

    private int getId(String name){
        return AppInfoUtils.getStaticId(mContext,name,"id");
    }

    /**
     * Each call stores the context and width, creates and shows a new CustomDialog, replaces the
     * previous reference, adds the layout found by name, and returns this for chaining.
     */
    public Lhwl_StoredRecordsDialog showDia(final Context mContext,float mWith){
        this.mContext =mContext;
        this.mWith = mWith;


        customDialog = new CustomDialog(mContext,this.mWith);
        customDialog.show();
        customDialog.addView(AppInfoUtils.getStaticId(mContext,"layhwl_stored_records_dialog","layout"));
        initView();
        return this;
    }

    private void initView(){

    }
}
