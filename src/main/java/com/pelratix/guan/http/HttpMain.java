/*
 * Sends form POSTs to the guide server on the shared Volley queue. Each public method fixes a path
 * and passes its map and callbacks to the generic post. That method copies the map, targets
 * SERVER_URL plus the path, and hands the body to the listener as a Result. The queue comes from
 * ApplicationData.globalContext, so calls need the Application's onCreate to have run.
 */
package com.pelratix.guan.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelratix.guan.bean.ColumnsBean;
import com.pelratix.guan.bean.ComReMarkBean;
import com.pelratix.guan.bean.FoodBean;
import com.pelratix.guan.bean.ShareBean;
import com.pelratix.guan.http.network.ResponseListener;
import com.pelratix.guan.ui.activity.ApplicationData;
import com.pelratix.guan.ui.manager.MyGlobalManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求: each call posts its map to its own path on the guide server.
 */
public class HttpMain {
	/**
	 * Starts empty; only setToken changes it and getToken reads it back.
	 */
	private static String m_Token = "";

	public static String getToken() {
		return m_Token;
	}

	public static void setToken(String token) {
		m_Token = token;
	}

	// 分享链接
	public static void getShareUrl(Map<String, String> params,
			Response.Listener<Result<ShareBean>> listener, Response.ErrorListener error) {
		post("share/url", params, listener, error);
	}

	// 风味美食
	public static void fengWeiFood(Map<String, String> params,
			Response.Listener<Result<List<FoodBean>>> listener, Response.ErrorListener error) {
		post("food/list", params, listener, error);
	}

	// 栏目
	public static void getKongTongList(Map<String, String> params,
			Response.Listener<Result<List<ColumnsBean>>> listener, Response.ErrorListener error) {
		post("column/list", params, listener, error);
	}

	// 帖子评论列表
	public static void getSocialMarkList(Map<String, String> params,
			Response.Listener<Result<List<ComReMarkBean>>> listener, Response.ErrorListener error) {
		post("social/mark/list", params, listener, error);
	}

	// 帖子浏览记录
	public static void postSocialAddOperation(Map<String, String> params,
			ResponseListener<JSONObject, String> listener) {
		post("social/operation/add", params, listener);
	}

	// 发表评论
	public static void postSocialInfoMark(Map<String, String> params,
			ResponseListener<JSONObject, String> listener) {
		post("social/mark/add", params, listener);
	}

	/**
	 * One listener serves twice: a wrapper forwards successes to its onResponse, and because
	 * ResponseListener extends Response.ErrorListener the listener itself is passed as the error
	 * callback.
	 */
	private static <R> void post(String path, Map<String, String> params,
			final ResponseListener<JSONObject, R> listener) {
		post(path, params, new Response.Listener<Result<R>>() {
			@Override
			public void onResponse(Result<R> response) {
				listener.onResponse(response);
			}
		}, listener);
	}

	/**
	 * T is not checked while parsing: Result keeps the raw JSON, and the data gets its type only
	 * when a caller passes a TypeToken to getData.
	 */
	private static <T> void post(String path, Map<String, String> params,
			final Response.Listener<Result<T>> listener, Response.ErrorListener error) {
		// Callers clear and reuse their maps, so the request keeps its own copy.
		final Map<String, String> body = new HashMap<String, String>(params);
		ApplicationData.globalContext.getRequestQueue().add(
				new Request<Result<T>>(Request.Method.POST, MyGlobalManager.SERVER_URL + path, error) {
					@Override
					protected Map<String, String> getParams() {
						return body;
					}

					@Override
					protected Response<Result<T>> parseNetworkResponse(NetworkResponse response) {
						try {
							// Runs on a Volley worker thread. The bytes are decoded as UTF-8 and
							// parsed here, so a malformed or non-object body becomes a ParseError
							// for the error listener and never reaches onResponse.
							return Response.success(new Result<T>(new String(response.data, "UTF-8")),
									HttpHeaderParser.parseCacheHeaders(response));
						} catch (Exception e) {
							return Response.error(new ParseError(e));
						}
					}

					@Override
					protected void deliverResponse(Result<T> response) {
						// Volley calls this on the main thread, so listeners may update views.
						listener.onResponse(response);
					}
				});
	}
}
