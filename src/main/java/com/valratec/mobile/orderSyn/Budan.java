/*
 * Keeps a per-user list of purchase records that still need server confirmation, stored in shared
 * preferences under overssdk_synorder plus the uid, and replays them one at a time. startSynOrder
 * takes the record at the static cursor curBudanindex and runs OrderTask, which sends it to
 * PayService. The reply consumes the purchase either way, removes the record only when ret is 1,
 * and calls startTimerTask, which re-enters startSynOrder with type 2 after five seconds. getList
 * reloads the stored list into the list field on each call.
 */
package com.valratec.mobile.orderSyn;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.billing2.GooglePlay2;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.service.PayService;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.UtilCom;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Budan {

	/**
	 * Cursor into the stored list. It stays put after a success, because removal shifts the next
	 * record into the same slot, and it advances after a failure. Example: with three records, a
	 * success at index 0 leaves two records and index 0; a failure instead keeps three and moves
	 * to index 1.
	 */
	public static int curBudanindex = 0;
	public static String TAG = "budan";
	private static Budan mInstance;
	public List<ResultOrder> list;
	/**
	 * The record now being replayed; the server callback removes this object on success.
	 */
	private ResultOrder tempResoltOrder;
	/**
	 * Set true on the first startSynOrder and reset nowhere in this class, so later type-1 calls
	 * return early while timer-driven type-2 calls always proceed.
	 */
	private boolean bstart = false;

	/**
	 * Lazily creates the instance and loads the stored list once; it has no locking.
	 */
	public static Budan getInstance() {

		if (mInstance == null) {

			mInstance = new Budan();
			mInstance.getList();
		}
		return mInstance;
	}

	public void addListOrder(ResultOrder order) {
		// Reloads from storage first, so the duplicate check and the save work on the latest copy;
		// a record whose order id is already stored is ignored.
		getList();
		if (list != null) {
			if(!isHave(order))
			{
				list.add(order);
				saveList();
	
			}
		}
	}

	public List<ResultOrder> getList() {

		// Replaces the list field with the stored copy; callers guard against a null result.
		list = ImageUtils.getStringKeyForList(UtilCom.getInfo().getCtx(),
				"overssdk_synorder" + Lhwl_UserInfo.getInstance().getUid());
		if (list != null) {
			Log.i(TAG, "  listsize=" + list.size());
			for (int i = 0; i < list.size(); i++) {
				Log.i(TAG, "  order=" + list.get(i).getOrder() + "data=" + list.get(i).getSignedData());
			}
		} else {
			Log.i(TAG, "  listsize=  null");
		}
		
		return list;
	}

	//订单是否一样
	public boolean isHave(ResultOrder order) {
		// Matches on order id only and uses the list as last loaded, without reloading.
		if (list != null) {
		for(ResultOrder deorder:list)
		{
		    if(deorder.order.equals(order.order))
		    {
		    	return true;
		    }
			
		}
	   
		}
		return false;
	}
	
	//purchaseToken是否一样
	
	public String isHaveSamePurchaseToken(String order,String purchaseToken) {
		// Returns the stored order id of a record with the same purchase token, or the given order
		// when that stored id is empty or no token matches. Example: with (A, t1) stored, passing
		// B and t1 returns A.
		if (list != null) {
		for(ResultOrder deorder:list)
		{
		    if(deorder.purchaseToken.equals(purchaseToken))
		    {
		    	android.util.Log.v(TAG, "已经在补单列表里面了 order="+order);
		    	if(TextUtils.isEmpty(deorder.order))
		    	{
		    		return order;
		    	}
		    	else
		    	{
		    	   return deorder.order;
		    	}
		    }
			
		}
	   
		}
		android.util.Log.v(TAG, "一个新的订单 order="+order);
		return order;
	}
	
	public void removeListOrder(ResultOrder order) {

		if (list != null && list.size() > 0) {
			// Removes by equals, then writes the whole list back.
			list.remove(order);
			saveList();
		}
	}

	public void saveList() {

			ImageUtils.setSharePreferencesList(UtilCom.getInfo().getCtx(),
					"overssdk_synorder" + Lhwl_UserInfo.getInstance().getUid(), list);

	}

	// 5秒后继续补单，上一单失败则跳到下一单
	public static void startTimerTask(final String result) {

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Only a success result of 1 keeps the cursor, since the success path already
				// removed the record at that index.
				if(!"1".equals(result))
				{
					curBudanindex++;
				}
				Budan.getInstance().startSynOrder(2);
			}
		};
		// Each call makes a new Timer thread that fires once after 5000 ms.
		Timer timer = new Timer();
		timer.schedule(task, 5 * 1000);
	}

	public void startSynOrder(int orderType) {
		UtilCom.tptwLog("  startSynOrder=  type="+orderType + " bstart="+bstart);
		// Type 1 starts the sequence and is ignored once one has begun; any other type, such as
		// the timer's 2, continues it.
		if(orderType ==1 && bstart)
		{
			return;
		}
		else
		{
			UtilCom.tptwLog("  startSynOrder=  进来了  curBudanindex="+curBudanindex);
			bstart=true;
		}
		// Past the end of the list nothing runs and no timer is scheduled, so the chain stops; the
		// cursor is not reset here.
		if (getList() != null && getList().size() > curBudanindex) {
			tempResoltOrder = list.get((int) curBudanindex);
			Log.i(TAG,tempResoltOrder.getOrder()+"  size=" + list.size());
			new OrderTask(UtilCom.getInfo().getActivity(), tempResoltOrder.getOrder(), tempResoltOrder.getSignedData(),
					tempResoltOrder.getSignature(), tempResoltOrder.getPurchaseToken()).execute();
		}
		
	}

	/**
	 * Carries one record's values into the background thread; the verify URL is fixed to the
	 * GOOGLE_PAY_URL constant.
	 */
	static class OrderTask extends AsyncTask<String, Void, String> {

		private Context context;
		private String order;
		private String signedData;
		private String signature;
		private String purchaseToken;
		private String url = BaseService.GOOGLE_PAY_URL;

		public OrderTask(Context context, String order, String signedData, String signature,
				String str_purchaseToken) {
			this.order = order;
			this.signedData = signedData;
			this.signature = signature;
			this.context = context;
			this.purchaseToken = str_purchaseToken;
		}

		@Override
		protected String doInBackground(String... params) {

			android.util.Log.i(TAG, "yanzhegn pay end,change paystute to end");
			try {

				// The server reply arrives through this callback; an empty reply or a
				// JSONException returns before startTimerTask, which ends the chain.
				PayService.getInstance().getGoogleResult(Lhwl_BaseInfo.gAppId, Lhwl_BaseInfo.gAppKey, order,
						signedData, signature, url, new HttpRequestCallBack() {
							@Override
							public void httpRequestCallBackListener(String result) {
								Log.i(TAG, "budangoogleresult=" + result);
								if (TextUtils.isEmpty(result))
									return;
								try {
									JSONObject jsonObject = new JSONObject(result);
									int returnStr = jsonObject.getInt("ret");
									// Both branches consume the purchase; ret 1 also removes the
									// record, while any other value leaves it stored and uploads a
									// log line.
									if (returnStr == 1) {

										GooglePlay2.getInstance().consume(purchaseToken);
										Budan.getInstance().removeListOrder(Budan.getInstance().tempResoltOrder);
									} else {
										GooglePlay2.getInstance().consume(purchaseToken);
										Lhwl_ControlCenter.getInstance().uploadLog(
												" 补单都失败了，只能强行消耗OrderTask=fail order=" + order + " purchaseToken="
														+ purchaseToken);
									}

									startTimerTask("" + returnStr);

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}

			// This value does not reflect the server result, and onPostExecute ignores it.
			return "-1";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

		}
	}

	/**
	 * Appends five sample records with numbered fields to the loaded list and stores them.
	 */
	public void test() {

		for (int i = 0; i < 5; i++) {
			ResultOrder order = new ResultOrder("uid  test", "test"+i, "data"+i, "ature"+i, "purchaseToken"+i);
			list.add(order);
		}
		saveList();
	}

}
