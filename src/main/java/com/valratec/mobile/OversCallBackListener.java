/*
 * Holds the SDK's callback listeners in public static fields, one slot per event, plus one shared
 * static Handler. Each abstract listener extends Lhwl_CallBackBaseListener and turns an incoming
 * Message into a call on its abstract method, passing message.what as the result code. The slots
 * start null and hold only what callers assign, and a later assignment replaces the earlier
 * listener.
 */
package com.valratec.mobile;

import android.os.Handler;
import android.os.Message;

public class OversCallBackListener {



    //切换用户
    public static OnCallbackListener mLogoutListener;//释放用户


    //退出接口
    public static OnExitPlatformListener mExitPlatformListener;
    public  interface OnExitPlatformListener {
        public void onExitPlatform();

    }





    //登录回调
    public static OnLoginProcessListener mOnLoginProcessListener;//登录回调
    public abstract static class OnLoginProcessListener extends Lhwl_CallBackBaseListener {
        //登录回调
        public abstract void finishLoginProcess(int type);

        //登出回调
        public abstract void finishLogoutProcess(int type);
        /**
         * A what of -83 calls finishLogoutProcess(-83), while any other code, such as -63, goes to
         * finishLoginProcess. Login result codes therefore must not use -83 or -82.
         */
        public void handleMessage(Message message) {
            // -83 和 -82 为登出结果，其余为登录结果
            if ((message.what == -83)||(message.what == -82))
                this.finishLogoutProcess(message.what);
            else
                this.finishLoginProcess(message.what);
        }
    }

    public static OnPayProcessListener mOnPayProcessListener;//支付回调
    public  abstract static class OnPayProcessListener extends Lhwl_CallBackBaseListener {
        //支付回调
        public abstract void finishPayProcess(int type);
        public void handleMessage(Message message) {
            this.finishPayProcess(message.what);
        }
    }

    public static OnCallbackListener mRegisterListener;//注册是否成功
    public static OnCallbackListener mChangePasswordListener;//修改密码是否成功

    public abstract static class OnCallbackListener extends Lhwl_CallBackBaseListener {

        public abstract void callback(int type);

        /**
         * Register, password and logout listeners all share this class, so each gets the raw code
         * unchanged. The Message's obj and arg fields are ignored.
         */
        public void handleMessage(Message message) {
            this.callback(message.what);
        }

    }


    public static Handler mHandler = null;

}
