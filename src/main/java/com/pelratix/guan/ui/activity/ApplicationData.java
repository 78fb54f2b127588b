/*
 * Creates application-wide services once, in onCreate: the Volley request queue, an image loader
 * backed by a small in-memory cache, and a location client that reports to LocationTools. The
 * instance is published through the static globalContext, which HttpMain, OtherPictureAdapter and
 * ImagePagerActivity use, so it is only valid after onCreate.
 */
package com.pelratix.guan.ui.activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.pelratix.guan.utils.LocationTools;

public class ApplicationData extends Application {
	public static ApplicationData globalContext;
	private RequestQueue m_RequestQueue;
	private ImageLoader m_ImageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		globalContext = this;
		m_RequestQueue = Volley.newRequestQueue(this);
		m_ImageLoader = new ImageLoader(m_RequestQueue, new ImageLoader.ImageCache() {
			// There is no sizeOf override, so the limit counts entries: at most 30 bitmaps, and
			// the least recently used is dropped first.
			private final LruCache<String, Bitmap> m_Cache = new LruCache<String, Bitmap>(30);

			@Override
			public Bitmap getBitmap(String url) {
				return m_Cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				m_Cache.put(url, bitmap);
			}
		});
		// 开始定位
		AMapLocationClient locationClient = new AMapLocationClient(this);
		locationClient.setLocationListener(LocationTools.getInstance());
		locationClient.startLocation();
	}

	public RequestQueue getRequestQueue() {
		return m_RequestQueue;
	}

	/** 加载网络图片; an ImageView with no URL is left as it is. */
	public void setImageView(ImageView view, String url) {
		if (view instanceof NetworkImageView) {
			((NetworkImageView) view).setImageUrl(url, m_ImageLoader);
		} else if (url != null) {
			// Zero resource ids mean no placeholder and no error image, so the view keeps its old
			// picture until the bitmap arrives.
			m_ImageLoader.get(url, ImageLoader.getImageListener(view, 0, 0));
		}
	}
}
