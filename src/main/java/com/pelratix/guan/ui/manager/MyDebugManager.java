package com.pelratix.guan.ui.manager;

/**
 * 调试开关: debug builds show the server's messages as toasts.
 */
public class MyDebugManager {
	public static boolean IS_DEBUG_TEST = false;
}
