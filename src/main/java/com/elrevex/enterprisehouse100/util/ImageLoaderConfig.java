package com.elrevex.enterprisehouse100.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.a.a;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.elrevex.enterprisehouse100.R;

import java.io.File;

/**
 * 初始化ImageLoader配置
 *
 */
public class ImageLoaderConfig {
	
	/** 默认加载图 */
	public static int defaultImageRes = R.mipmap.gray_logo;
	
	/** 默认图片选项 */
	public static final DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder()
      .a(defaultImageRes) // 设置图片在下载期间显示的图片
      .b(R.mipmap.ic_default)
      .c(R.mipmap.ic_default)
      .a(true)
      .b(true)
      .c(true)
      .a(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
      .a(); // 构建完成
	
	/**
	 * 初始化ImageLoader配置
	 */
	public static void initImageLoader(Context context) {
		
		// The disk cache is built on this directory below.
		File cacheDir = com.nostra13.universalimageloader.b.e.a(context);
		// 5 * 1024 * 1024 = 5,242,880 bytes, and 50 * 1024 * 1024 = 52,428,800 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.a(3)
				.b(3)
				.a()
				.a(new com.nostra13.universalimageloader.a.a.b.c_2())
				.a(new com.nostra13.universalimageloader.a.a.a.b(cacheDir))
				.a(QueueProcessingType.FIFO) // 先进先出
				.a(new com.nostra13.universalimageloader.a.b.a.b(5 * 1024 * 1024))
				.c(5 * 1024 * 1024)
				.d(13)
				.e(50 * 1024 * 1024)
				.f(500)
				.a(new AppImageDownloader(context))
				.a(new a(false))
				.a(DisplayImageOptions.createSimple())
				.b()
				.c(); // 构建完成

		// The shared ImageLoader must be configured here before any image is shown through
		// ImageLoader.getInstance().
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * 创建DisplayImageOption
	 * @param defaultColor 默认的loading图片
	 */
	public static DisplayImageOptions createDisplayOptions(int defaultColor){
		return new DisplayImageOptions.Builder()
		.a(defaultColor) // 设置图片在下载期间显示的图片
		.b(R.mipmap.ic_default)
		.c(R.mipmap.ic_default)
		.a(true)
		.b(true)
		.c(true)
		.a(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
		.a(); // 构建完成
	}
	
	/**
	 * 创建DisplayImageOption(带默认图片和加载失败图片)
	 * @param defaultColor 默认的loading图片
	 * @param errorResId 加载失败显示图
	 */
	public static DisplayImageOptions createDisplayOptionsWithError(int defaultColor, int errorResId){
		return new DisplayImageOptions.Builder()
		.a(defaultColor) // 设置图片在下载期间显示的图片
		.b(errorResId)
		.c(errorResId)
		.a(true)
		.b(true)
		.c(true)
		.a(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
		.a(); // 构建完成
	}
	
	/**
	 * 创建DisplayImageOption(带默认图片，加载失败图片，图片圆角)
	 * @param defaultColor 默认的loading图片
	 */
	public static DisplayImageOptions createRoundedDisplayOptions(int defaultColor){
		// All three of the first resource calls get defaultColor, unlike createDisplayOptions,
		// which passes R.mipmap.ic_default to the second and third.
		return new DisplayImageOptions.Builder()
		.a(defaultColor) // 设置图片在下载期间显示的图片
		.b(defaultColor)
		.c(defaultColor)
		.a(true)
		.b(true)
		.c(true)
		.a(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.a(new com.nostra13.universalimageloader.core.b.b(8)) // 设置图片圆角
		.a(); // 构建完成
	}
	
}
