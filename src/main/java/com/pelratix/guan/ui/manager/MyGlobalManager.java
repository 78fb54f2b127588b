package com.pelratix.guan.ui.manager;

/**
 * 全局地址
 */
public class MyGlobalManager {
	/** The guide server; the system property guide.server points it elsewhere. */
	public static final String SERVER_URL = System.getProperty("guide.server", "http://localhost:18095/");
	/** 二维码图片 */
	public static final String GET_CODE_URL = SERVER_URL + "img/code.png";
}
