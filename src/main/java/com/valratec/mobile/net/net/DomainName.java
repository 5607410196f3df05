/*
 * Keeps one shared list of candidate server hosts, probes each one, and chooses which base URL
 * BaseService uses. The constructor seeds three built-in hosts into ping_dom and points
 * BaseService at the first. init installs a Handler, adds hosts from a stored JSON list, then
 * starts a probe of every entry in ping_dom. Each probe reply comes back to the handler as a
 * message. The first reply with code 200 switches the URL and calls doInit on Lhwl_ControlCenter.
 * Once every reply is counted, ping_dom is sorted fastest first and fixed_dom is narrowed.
 * hefinishdom builds a separate rotation list that changeDemain then cycles through with the
 * shared curIndex.
 */
package com.valratec.mobile.net.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class DomainName {
	private String TAG = "DomainName";
	/**
	 * Response time given to failed probes and used when a 200 reply carries none; it equals
	 * DomainPingModle's default, so failed hosts sort with unprobed ones.
	 */
	public int morenTime = 10000;
	public String member_dom = "";
	public JSONArray member_dom_arr;
	List<String> fixed_dom = new ArrayList<>();
	public List<DomainPingModle> ping_dom = new ArrayList<>();
	/**
	 * Rotation list built by hefinishdom; while it is empty, changeDemain cycles through ping_dom
	 * instead.
	 */
	List<String> finish_dom = new ArrayList<>();
	public DomainPingModle firstPingModle;
	static DomainName domainName;
	private final static int UPDATE_CONTENT = 1111;
	boolean isFirstSuccess = false;
	public boolean isFirstinit = false;
	private Handler handler;
	/**
	 * Shared cursor: it indexes finish_dom or ping_dom, depending on whether finish_dom has
	 * entries.
	 */
	public int curIndex = 0;
	/**
	 * Counts probe replies; when it reaches ping_dom.size(), the probe round is treated as
	 * finished.
	 */
	int pingIndex = 0;
	public boolean isPingFinish = false;

	/**
	 * Creates the shared instance on first call; later calls return that same object.
	 */
	public static DomainName getInstance() {
		if (domainName == null) {
			domainName = new DomainName();
		}
		return domainName;
	}

	public DomainName() {
		fixed_dom.add("https://www.alpha-site.example");
		fixed_dom.add("https://www.beta-site.example");
		fixed_dom.add("https://www.gamma-site.example");

		// Strips the scheme so BaseService first receives a bare host.
		BaseService.setUrl(fixed_dom.get(0).replace("https://", "").replace("http://", ""));
		DomainPingModle domainPingModle0 = new DomainPingModle(fixed_dom.get(0));
		ping_dom.add(domainPingModle0);
		DomainPingModle domainPingModle1 = new DomainPingModle(fixed_dom.get(1));
		ping_dom.add(domainPingModle1);
		DomainPingModle domainPingModle2 = new DomainPingModle(fixed_dom.get(2));
		ping_dom.add(domainPingModle2);
	}

	/**
	 * Advances curIndex and wraps it to 0 past the end, e.g. with three entries in finish_dom,
	 * curIndex 2 becomes 3, then 0, selecting the first entry again.
	 */
	public void changeDemain() {
		curIndex++;
		String curDemain = "";
		if (finish_dom.size() <= 0) {
			if (curIndex >= ping_dom.size() || curIndex < 0) {
				curIndex = 0;
				curDemain = ping_dom.get(curIndex).getUrl();
			} else {
				curDemain = ping_dom.get(curIndex).getUrl();
			}
		} else {
			if (curIndex >= finish_dom.size() || curIndex < 0) {
				curIndex = 0;
			}
			Log.v(TAG, "change finish dom" + curIndex + " finishdoms" + finish_dom.size());
			curDemain = finish_dom.get(curIndex);
		}
		BaseService.setUrl(curDemain);
	}

	/**
	 * Keeps only the fixed_dom URLs still present in ping_dom, in ping_dom's order; called right
	 * after sorting, it leaves fixed_dom ordered by response time.
	 */
	public void findDifferent() {
		List<String> preDomains = new ArrayList<>();
		for (int i = 0; i < ping_dom.size(); i++) {
			DomainPingModle domainPingModle = ping_dom.get(i);
			if (!TextUtils.isEmpty(domainPingModle.getUrl())) {
				if (fixed_dom.contains(domainPingModle.getUrl())) {
					preDomains.add(domainPingModle.getUrl());
				}
			}
		}

		fixed_dom = preDomains;
	}

	/**
	 * Resets curIndex to 0 when it points past ping_dom, then returns the entry at curIndex.
	 */
	public DomainPingModle getCurPingDom() {
		DomainPingModle domainPingModle;
		if (curIndex < ping_dom.size()) {
			domainPingModle = ping_dom.get(curIndex);
		} else {
			curIndex = 0;
			domainPingModle = ping_dom.get(curIndex);
		}

		return domainPingModle;
	}

	/**
	 * Rebuilds finish_dom in priority order: member_dom, then fixed_dom, then member_dom_arr,
	 * skipping duplicates and, for the array, empty strings. It resets curIndex, so the next
	 * changeDemain moves to index 1. Any exception is swallowed, for example a non-string array
	 * entry or get(0) on an empty list; finish_dom then stays partly built and the URL is
	 * unchanged.
	 */
	public void hefinishdom() {
		try {

			finish_dom.clear();
			curIndex = 0;
			if (!TextUtils.isEmpty(member_dom)) {
				finish_dom.add(member_dom);
			}
			if (fixed_dom != null && fixed_dom.size() > 0) {
				for (String curUrl : fixed_dom) {
					if (!ishave(finish_dom, curUrl)) {
						finish_dom.add(curUrl);
					}
				}
			}
			if (member_dom_arr != null && member_dom_arr.length() > 0) {
				for (int i = 0; i < member_dom_arr.length(); i++) {
					String curUrl = (String) member_dom_arr.get(i);
					if (!TextUtils.isEmpty(curUrl) && !ishave(finish_dom, curUrl)) {
						finish_dom.add(curUrl);
					}
				}
			}
			BaseService.setUrl(finish_dom.get(0));
		} catch (Throwable e) {
		}
	}


	/**
	 * The handler is created here before pingDomain needs it. readDownload runs first so that
	 * stored hosts are probed too.
	 */
	public void init(final Context context) {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == UPDATE_CONTENT) {
					// Every message counts toward the round, whether or not the probe succeeded.
					pingIndex++;
					Bundle bundle = msg.getData();
					if (bundle.containsKey("resCode")) {
						int resCode = bundle.getInt("resCode");
						if (resCode == 200) {
							// Only the first 200 reply switches the URL and triggers doInit; later
							// successes are just counted.
							if (!isFirstSuccess) {
								isFirstSuccess = true;
								int responTime = morenTime;
								if (bundle.containsKey("responseTime")) {
									responTime = bundle.getInt("responseTime");
								}
								// "ip" holds the probed URL, which the pingDomain callback adds to
								// the bundle.
								if (bundle.containsKey("ip")) {
									String successIP = bundle.getString("ip");
									BaseService.setUrl(successIP);
									firstPingModle = new DomainPingModle(successIP);
									firstPingModle.setUse(true);
									firstPingModle.setOrder(1);
									firstPingModle.setResponseTime(responTime);
									Lhwl_ControlCenter.getInstance().doInit(context);
								}

							}
						}
					}

					// After the last reply, the list is sorted and pruned. If nothing succeeded,
					// doInit runs here, e.g. with four hosts all failing, it runs after the fourth
					// reply.
					if (pingIndex >= ping_dom.size()) {
						paixu(ping_dom);
						findDifferent();
						isPingFinish = true;
						if (!isFirstSuccess) {
							Lhwl_ControlCenter.getInstance().doInit(context);
						}
					}
				}
			}
		};
		readDownload(context);
		pingDomain();
	}

	/**
	 * Linear equals() search; a null or empty list gives false.
	 */
	public boolean ishave(List<String> demoainName, String demainNameCur) {
		boolean isHave = false;
		if (demoainName != null && demoainName.size() > 0) {
			for (String demianName : demoainName) {
				if (demianName.equals(demainNameCur)) {
					isHave = true;
					break;
				}
			}
		}
		return isHave;
	}

	public boolean ishavePingdown(String demianNameCur) {
		boolean isHave = false;
		if (ping_dom != null && ping_dom.size() > 0) {
			for (DomainPingModle demianName : ping_dom) {
				if (demianName.getUrl().equals(demianNameCur)) {
					isHave = true;
					break;
				}
			}
		}
		return isHave;
	}

	/**
	 * Sorts in place by ascending response time and returns the same list, e.g. a 300 ms host
	 * moves ahead of a failed one set to 10000.
	 */
	public List<DomainPingModle> paixu(List<DomainPingModle> domainPingModles) {
		Collections.sort(domainPingModles, new Comparator<DomainPingModle>() {
					@Override
					public int compare(DomainPingModle emp1, DomainPingModle
							emp2) {
						return emp1.getResponseTime() - emp2.getResponseTime();
					}
				}
		);
		return domainPingModles;
	}

	public void pingDomain() {
		if (ping_dom != null && ping_dom.size() > 0) {
			pingIndex = 0;
			for (final DomainPingModle dom : ping_dom) {
				String curUrl = dom.getUrl();
				if (TextUtils.isEmpty(curUrl)) {
					Log.v("domainName", " url kong break");
					break;
				}
				if (!TextUtils.isEmpty(dom.getUrl())) {
					if (!dom.getUrl().contains("https://")) {
						dom.setUrl("https://" + dom.getUrl());
					}
				}
				NetWorkUtils.isNetWorkAvailableOfGet(dom.getUrl(), new Comparable<Bundle>() {
					@Override
					public int compareTo(Bundle bundle) {
						Message message = new Message();
						// A null bundle still sends a message, so the reply is still counted
						// toward pingIndex.
						if (bundle != null) {
							message.setData(bundle);
							if (bundle.containsKey("responseTime")) {
								int responTime = bundle.getInt("responseTime");
								dom.setResponseTime(responTime);
							}
							if (bundle.containsKey("resCode")) {
								int resCode = bundle.getInt("resCode");
								if (resCode == 200) {
									dom.setUse(true);
								} else {
									dom.setUse(false);
									dom.setResponseTime(morenTime);
								}
							}
							bundle.putString("ip", dom.getUrl());
						}
						message.what = UPDATE_CONTENT;
						handler.sendMessage(message);
						return 0;
					}
				});
			}

		} else {
			Log.v("pingdom", "null");
		}
	}

	/**
	 * Reads a stored JSON array of URLs and appends each non-empty one not already in ping_dom.
	 * Malformed JSON or a non-string entry silently stops the rest.
	 */
	public void readDownload(Context context) {
		String domain_name_url = ImageUtils.getStringKeyForValue(context, "overssdk_download_domainlist");
		if (TextUtils.isEmpty(domain_name_url)) {
		} else {
			try {
				JSONArray jsonArray = new JSONArray(domain_name_url);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String curUrl = (String) jsonArray.get(i);
						if (!TextUtils.isEmpty(curUrl) && !ishavePingdown(curUrl)) {
							DomainPingModle domainPingModle = new DomainPingModle(curUrl);
							ping_dom.add(domainPingModle);
						}
					}
				}

			} catch (Throwable e) {

			}
		}
	}
}
