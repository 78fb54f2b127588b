/*
 * Shared static helpers for the app's screens: blank-string checks, starting an activity with
 * optional extras, toasts and string resources read through the application-wide context held by
 * ApplicationData, and text formatting for numbers, durations, prefixes and URL query values.
 */
package com.pelratix.guan.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratix.guan.ui.activity.ApplicationData;

import java.net.URLEncoder;
import java.util.Locale;

public class Tools {
	/**
	 * Whitespace-only text counts as empty, because the string is trimmed before its length is
	 * checked.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static void intentClass(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
	}

	public static void showToast(String msg, boolean isLong) {
		Toast.makeText(ApplicationData.globalContext, msg,
				isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** The part before the first separator, e.g. "12.0" gives "12"; null gives "". */
	public static String getSubString(String str, String separator) {
		if (str == null) {
			return "";
		}
		int index = str.indexOf(separator);
		return index < 0 ? str : str.substring(0, index);
	}

	/** 保留两位小数 */
	public static String formatFloat(float value) {
		// Locale.US keeps a dot as the decimal mark whatever the device language, e.g. 3.14159
		// gives "3.14".
		return String.format(Locale.US, "%.2f", value);
	}

	/** 保留一位小数 */
	public static String formatFloat1(float value) {
		return String.format(Locale.US, "%.1f", value);
	}

	/** 秒转为 "1小时5分钟" or "25分钟" */
	public static String secToHour(float seconds) {
		// Seconds are rounded to whole minutes first, e.g. 3930 seconds gives 66 minutes, shown as
		// "1小时6分钟"; exactly 3600 gives "1小时" with no minute part, and anything under 30 seconds
		// gives "0分钟".
		int minutes = Math.round(seconds / 60);
		if (minutes < 60) {
			return minutes + "分钟";
		}
		return minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
	}

	/** Shows the head, the value and the tail (when not null) as one text. */
	public static void setTextViewComm(TextView view, String head, String value, String tail) {
		view.setText(head + value + (tail != null ? tail : ""));
	}

	/** URL-encoded UTF-8, or "" when it can't be encoded. */
	public static String getURLEncoder(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static String getString(int resId) {
		return ApplicationData.globalContext.getString(resId);
	}
}
