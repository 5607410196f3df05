package com.valratec.mobile.okhttp3;

import android.text.TextUtils;

import com.a.a.a.aa;
import com.a.a.a.ab;
import com.a.a.a.f;
import com.a.a.a.j;
import com.a.a.a.r;
import com.a.a.a.u;
import com.a.a.a.v;
import com.a.a.a.w;
import com.a.a.a.z;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one static client and one header builder, reused by every request method below.
 */
public class OkHttpManger {

	private static volatile OkHttpManger instance;

	/**
	 * Static, so any new instance replaces the client for all callers; getInstance builds it once.
	 */
	private static w okHttpClient;

	private aa requestBody;

	private String url = "";

	private String encode = "utf8";

	private r.a_2 headers;

	private String method = "POST";

	public static int PostMethod = 1;

	public static int GetMethod = 2;

	/**
	 * Timeouts in milliseconds: 10000 = 10 seconds. Read only when the constructor builds the
	 * client, so later changes do not reach it.
	 */
	private int readTimeout = 10000;

	private int connectTimeout = 10000;

	private int writeTimeout = 10000;

	public OkHttpManger() {
		okHttpClient = new w.a_2().a(readTimeout, TimeUnit.MILLISECONDS)//
				.b(connectTimeout, TimeUnit.MILLISECONDS)//
				.c(writeTimeout, TimeUnit.MILLISECONDS)//
				.a(new j(10, 10, TimeUnit.SECONDS))//
				.a(true).a();

		headers = new r.a_2()//
				.a("Accept-Charset", encode)//
				.a("Accept-Encoding", encode)//
				.a("Accept", encode)//
				.a("Content-Type", encode)//
		        .a("Cache-Control", "no-cache")//
				.a("Pragma", "no-cache");
	}

	/**
	 * Double-checked: volatile lets the unlocked check see a fully built instance, and the lock
	 * stops two threads from both constructing it.
	 */
	public static OkHttpManger getInstance() {
		if (instance == null) {
			synchronized (OkHttpManger.class) {
				if (instance == null) {
					instance = new OkHttpManger();
				}
			}
		}
		return instance;
	}

	public ab excute(String url, int postMethod, String params) {
		// Any postMethod other than PostMethod selects GET. method is shared state, overwritten by
		// each call.
		method = postMethod == PostMethod ? "POST" : "GET";
		z.a_2 requestBuilder = new //
				z.a_2().a(url);
		requestBuilder.a(headers.a());
		aa requestBody = aa.a(u.b("application/x-www-form-urlencoded"), params);
		// When no body is built, the method is never applied to the builder.
		if (requestBody != null) {
			requestBuilder.a(method, requestBody);
		}
		return okHttpClient.a(requestBuilder.a()).a();
	}

	// 异步上传图片
	public String postAsynBackFileString(String url, int postMethod, Map<String, String> params, File file,
			f callback) {
		try {

			method = postMethod == PostMethod ? "POST" : "GET";

			v.a_2 requestBodyBuilder = new //
					v.a_2();

			// Entries with an empty key or value are skipped, not sent blank.
			if (params != null && params.size() > 0) {
				Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
						continue;
					}
					requestBodyBuilder.a(entry.getKey(), entry.getValue());
				}
			}
			// file must be non-null: exists() runs before the null check below, and a null file
			// ends in the catch block.
			if (file.exists()) {
				aa fileBody = aa.a(u.b("image/png"), file);
				if (fileBody == null || file == null || TextUtils.isEmpty(file.getName())) {
					android.util.Log.e("postAsynBackFileString", "fileBody==null||file==null||TextUtils.isEmpty(file.getName())");
					return null;
				}
				// The file is sent as part "image" under its own file name.
				v requestBody = requestBodyBuilder.a(v.e).a("image", file.getName(), //
						fileBody).a();
				z request = new //
						z.a_2()//
						.a(url)//
						.a(requestBody)//
						.a(headers.a())//
						.a();
				okHttpClient.a(request).a(callback);
			} else {
				v requestBody = requestBodyBuilder.a(v.e).a(); //
				z request = new //
						z.a_2()//
						.a(url)//
						.a(requestBody)//
						.a(headers.a()).a();
				
				 okHttpClient.a(request).a(callback);
			}
		} catch (Throwable e) {
			android.util.Log.e("postAsynBackFileString", e.toString());
		}
		return null;
	}

	// 异步请求网络
	public String postAsynBackString(String url, int postMethod, String params, f callback) {
		method = postMethod == PostMethod ? "POST" : "GET";

		z.a_2 requestBuilder = new //
				z.a_2().a(url);

		requestBuilder.a(headers.a());
		aa requestBody = aa.a(u.b("application/x-www-form-urlencoded"), params);
		if (requestBody != null) {
			requestBuilder.a(method, requestBody);
		}
		z request = requestBuilder.a();
		okHttpClient.a(request).a(callback);

		// Always returns null.
		return null;
	}

}
