/*
 * A singleton that probes a URL's HTTP status.
 */
package com.pelratix.guan.utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查网址是否可以访问
 */
public class CheckUrlLegal {
	private static CheckUrlLegal m_Instance;

	public static synchronized CheckUrlLegal getInstance() {
		if (m_Instance == null) {
			m_Instance = new CheckUrlLegal();
		}
		return m_Instance;
	}

	/** true when the URL answers HTTP 200. */
	public boolean validStatusCode(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// Blocks for up to the connect and read timeouts, about ten seconds in all. It must
			// therefore run off the main thread, where Android rejects network calls.
			int code = connection.getResponseCode();
			connection.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		}
	}
}
