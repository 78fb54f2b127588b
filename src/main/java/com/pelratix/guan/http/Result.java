/*
 * Wraps one server answer, parsed at once into a JSON object; the constructor throws on malformed
 * text or a non-object body. getData decodes one key with the shared Gson, and a missing key gives
 * null.
 */
package com.pelratix.guan.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

/**
 * The server's answer: ret (1 is success), msg and the data under their keys.
 */
public class Result<T> {
	private static final Gson GSON = new Gson();
	private final JsonObject m_Json;

	public Result(String json) {
		m_Json = JsonParser.parseString(json).getAsJsonObject();
	}

	public int getRet() {
		// Throws a NullPointerException if ret is absent, because get returns null.
		return m_Json.get("ret").getAsInt();
	}

	public String getMsg() {
		return m_Json.has("msg") ? m_Json.get("msg").getAsString() : "";
	}

	public T getData(String key, TypeToken<T> type) {
		return GSON.fromJson(m_Json.get(key), type.getType());
	}
}
