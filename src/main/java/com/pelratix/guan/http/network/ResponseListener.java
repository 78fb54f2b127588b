package com.pelratix.guan.http.network;

import com.android.volley.Response;
import com.pelratix.guan.http.Result;

/**
 * The answer of a request, with T the raw answer's type and R the type of its data.
 */
public interface ResponseListener<T, R> extends Response.ErrorListener {
	void onResponse(Result<R> response);
}
