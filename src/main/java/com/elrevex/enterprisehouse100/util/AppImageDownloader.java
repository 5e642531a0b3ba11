/*
 * Universal Image Loader downloader with a 10 s connect timeout and a 20 s read timeout, given in
 * milliseconds.
 */
package com.elrevex.enterprisehouse100.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * 图片下载器：连接与读取超时
 */
public class AppImageDownloader extends BaseImageDownloader {

	public AppImageDownloader(Context context) {
		super(context, 10 * 1000, 20 * 1000);
	}
}
