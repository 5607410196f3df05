/*
 * Base for callbacks that deliver messages to handleMessage. When the constructing thread has a
 * looper, delivery goes through that looper; otherwise handleMessage runs directly on the sending
 * thread. That choice is made once, in the constructor.
 */
package com.valratec.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valratec.mobile.log.Log;

public abstract class Lhwl_CallBackBaseListener {
	private static final String TAG = "Lhwl_CallBackBaseListener";
	private Handler mHandler;

	public Lhwl_CallBackBaseListener(){
		// A Handler cannot be created on a thread without a looper, so in that case mHandler stays
		// null and both send methods fall back to a direct call.
		if (Looper.myLooper() != null) {
			mHandler = new Handler(){
				public void handleMessage(Message msg){
					Lhwl_CallBackBaseListener.this.handleMessage(msg);
				}
			};
		}
	}
	
	public abstract void handleMessage(Message msg);
	
	public void sendEmptyMessage(int what){
		Message message = Message.obtain();
		message.what = what;
		Log.i(TAG, "sendEmptyMessage");
		if (mHandler != null) {
			mHandler.sendEmptyMessage(what);
		}else{
			handleMessage(message);
		}
	}
	public void sendMessage(Message msg){
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}else{
			handleMessage(msg);
		}
	}
}
