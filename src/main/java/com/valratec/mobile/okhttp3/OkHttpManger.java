/*
 * Wraps one shared OkHttp client to send form data as GET or POST. Requests go out either blocking
 * (excute) or queued with a callback, and a multipart upload can add one PNG file. The constructor
 * builds the client and a header builder that every request method copies through headers.build().
 * getInstance hands out one lazily created object. POST puts params in an x-www-form-urlencoded
 * body, while GET appends them after a question mark, so params must already be URL-encoded by the
 * caller.
 */
package com.valratec.mobile.okhttp3;

import android.text.TextUtils;

import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpManger {

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built object to
	 * other threads.
	 */
	private static volatile OkHttpManger instance;

	/**
	 * Static yet assigned in the constructor, so each new OkHttpManger replaces the client that
	 * every instance uses.
	 */
	private static OkHttpClient okHttpClient;

	private RequestBody requestBody;

	private String url = "";

	private String encode = "utf8";

	private Headers.Builder headers;

	/**
	 * Only the value of PostMethod matters: the request methods compare against it, and any other
	 * int means GET.
	 */
	public static int PostMethod = 1;

	public static int GetMethod = 2;

	/**
	 * Timeouts in milliseconds, read only by the constructor, so changing them afterwards does not
	 * affect the built client.
	 */
	private int readTimeout = 10000;

	private int connectTimeout = 10000;

	private int writeTimeout = 10000;

	public OkHttpManger() {
		// The pool keeps up to 10 idle connections for 10 seconds each, and
		// retryOnConnectionFailure lets OkHttp retry a failed route without telling the caller.
		okHttpClient = new OkHttpClient.Builder().readTimeout(readTimeout, TimeUnit.MILLISECONDS)//
				.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)//
				.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)//
				.connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))//
				.retryOnConnectionFailure(true).build();

		// Template header set shared by all requests; the charset value is placed in the Accept
		// and Content-Type headers too.
		headers = new Headers.Builder()//
				.add("Accept-Charset", encode)//
				.add("Accept-Encoding", encode)//
				.add("Accept", encode)//
				.add("Content-Type", encode)//
		        .add("Cache-Control", "no-cache")//
				.add("Pragma", "no-cache");
	}

	public static OkHttpManger getInstance() {
		// The first check skips locking once created; the second check, inside the lock, stops two
		// threads that both saw null from creating two objects.
		if (instance == null) {
			synchronized (OkHttpManger.class) {
				if (instance == null) {
					instance = new OkHttpManger();
				}
			}
		}
		return instance;
	}

	/**
	 * Blocks the calling thread until the response headers arrive, so it must not run on the
	 * Android main thread, and the caller owns the returned Response and must close it. Example:
	 * url u, GetMethod and params a=1 request u?a=1 with no body.
	 */
	public Response excute(String url, int postMethod, String params) throws java.io.IOException {
		// Any postMethod other than PostMethod selects GET, which sends params in the query.
		String method = postMethod == PostMethod ? "POST" : "GET";
		Request.Builder requestBuilder = new //
				Request.Builder().url(method.equals("GET") ? url + "?" + params : url);
		requestBuilder.headers(headers.build());
		RequestBody requestBody = method.equals("GET") ? null : RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params);
		// When no body is built (GET), the method is never applied and the builder stays on GET.
		if (requestBody != null) {
			requestBuilder.method(method, requestBody);
		}
		return okHttpClient.newCall(requestBuilder.build()).execute();
	}

	// 异步上传图片
	public String postAsynBackFileString(String url, int postMethod, Map<String, String> params, File file,
			Callback callback) {
		// The result reaches only the callback; the returned String is null on every path.
		try {

			MultipartBody.Builder requestBodyBuilder = new //
					MultipartBody.Builder();

			if (params != null && params.size() > 0) {
				Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					// Entries whose key or value is null or empty are dropped rather than sent as
					// blank parts.
					if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
						continue;
					}
					requestBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
				}
			}
			// file must be non-null: exists() runs before the null check below, and a null file
			// ends in the catch block, which answers onFailure.
			if (file.exists()) {
				RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
				if (fileBody == null || file == null || TextUtils.isEmpty(file.getName())) {
					android.util.Log.e("postAsynBackFileString", "fileBody==null||file==null||TextUtils.isEmpty(file.getName())");
					// On this path no request is queued and the callback is never called.
					return null;
				}
				// The file goes into a part named image with media type image/png, after any text
				// fields.
				MultipartBody requestBody = requestBodyBuilder.setType(MultipartBody.FORM).addFormDataPart("image", file.getName(), //
						fileBody).build();
				Request request = new //
						Request.Builder()//
						.url(url)//
						.post(requestBody)//
						.headers(headers.build())//
						.build();
				okHttpClient.newCall(request).enqueue(callback);
			} else {
				// A missing file still posts the text fields as a multipart form.
				MultipartBody requestBody = requestBodyBuilder.setType(MultipartBody.FORM).build(); //
				Request request = new //
						Request.Builder()//
						.url(url)//
						.post(requestBody)//
						.headers(headers.build()).build();
				
				 okHttpClient.newCall(request).enqueue(callback);
			}
		} catch (Throwable e) {
			android.util.Log.e("postAsynBackFileString", e.toString());
			// Any error while building or queueing becomes onFailure with a null Call, wrapped in
			// an IOException, so callbacks must tolerate the null.
			callback.onFailure(null, new java.io.IOException(e));
		}
		return null;
	}

	// 异步请求网络
	public String postAsynBackString(String url, int postMethod, String params, Callback callback) {
		// Builds the request the same way as excute, but enqueue runs it on OkHttp's dispatcher
		// threads and reports through callback, so this returns at once and always returns null.
		String method = postMethod == PostMethod ? "POST" : "GET";

		Request.Builder requestBuilder = new //
				Request.Builder().url(method.equals("GET") ? url + "?" + params : url);

		requestBuilder.headers(headers.build());
		RequestBody requestBody = method.equals("GET") ? null : RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params);
		if (requestBody != null) {
			requestBuilder.method(method, requestBody);
		}
		Request request = requestBuilder.build();
		okHttpClient.newCall(request).enqueue(callback);

		return null;
	}

}
