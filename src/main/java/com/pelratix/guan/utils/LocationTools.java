/*
 * A singleton listener that ApplicationData registers with the location client. Each successful
 * fix replaces all four fields, and the getters return the latest values as strings.
 */
package com.pelratix.guan.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位: keeps the last good fix that the AMap location client hands in.
 */
public class LocationTools implements AMapLocationListener {
	private static LocationTools m_Instance;
	/**
	 * Empty strings until the first successful fix.
	 */
	private String m_Latitude = "";
	private String m_Longitude = "";
	private String m_Address = "";
	private String m_City = "";

	public static synchronized LocationTools getInstance() {
		if (m_Instance == null) {
			m_Instance = new LocationTools();
		}
		return m_Instance;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix, or one with a nonzero error code, leaves the previous values in place.
		if (location != null && location.getErrorCode() == 0) {
			m_Latitude = String.valueOf(location.getLatitude());
			m_Longitude = String.valueOf(location.getLongitude());
			m_Address = location.getAddress();
			m_City = location.getCity();
		}
	}

	public String getLatitude() {
		return m_Latitude;
	}

	public String getLongitude() {
		return m_Longitude;
	}

	public String getAddress() {
		return m_Address;
	}

	public String getCity() {
		return m_City;
	}
}
