package com.pelratix.guan.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ShareTools {
	/**
	 * 分享: opens the system chooser with the text, and the image when imgPath names a file.
	 */
	public static void shareMsg(Activity activity, String activityTitle, String msgTitle,
			String msgText, String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		if (!Tools.isEmpty(imgPath) && new File(imgPath).isFile()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		activity.startActivity(Intent.createChooser(intent, activityTitle));
	}
}
