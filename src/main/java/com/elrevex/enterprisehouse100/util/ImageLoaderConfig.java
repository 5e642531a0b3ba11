/*
 * Holds display options for Universal Image Loader and configures its singleton. initImageLoader
 * has to run before ImageLoader.getInstance() serves any display request, because the library
 * throws when used before init. Every option builder here caches in memory and on disk, honors
 * EXIF orientation and decodes to ARGB_8888. They differ only in the loading, empty-URI and
 * failure images, plus a corner radius of 8 in the rounded variant. defaultDisplayOptions reads
 * defaultImageRes once, during class initialization, so reassigning that field later leaves those
 * options unchanged.
 */
package com.elrevex.enterprisehouse100.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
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
      .showImageOnLoading(defaultImageRes) // 设置图片在下载期间显示的图片
      .showImageForEmptyUri(R.mipmap.ic_default)
      .showImageOnFail(R.mipmap.ic_default)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .considerExifParams(true)
      .bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
      .build(); // 构建完成
	
	/**
	 * 初始化ImageLoader配置
	 */
	public static void initImageLoader(Context context) {
		
		// Resolves the cache directory through the library's StorageUtils. The unlimited disk
		// cache below stores files there, each named by the MD5 of its image URI.
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// Three worker threads take load tasks in arrival order, and
		// denyCacheImageMultipleSizesInMemory keeps one decoded size per URI in memory. Downloads
		// go through AppImageDownloader. The library-wide default options are createSimple(), not
		// defaultDisplayOptions, so callers that want placeholders must pass options to each
		// display call.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.FIFO) // 先进先出
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(5 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileCount(500)
				.imageDownloader(new AppImageDownloader(context))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build(); // 构建完成

		// Installs the configuration on the process-wide singleton. The library ignores a repeated
		// init once it is configured, so changes here take effect only in a fresh process.
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * 创建DisplayImageOption
	 * @param loadingResId 默认的loading图片
	 */
	public static DisplayImageOptions createDisplayOptions(int loadingResId){
		// Builds a new options object on each call; the empty-URI and failure images stay fixed to
		// R.mipmap.ic_default and only the loading image varies.
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(loadingResId) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.mipmap.ic_default)
		.showImageOnFail(R.mipmap.ic_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
		.build(); // 构建完成
	}
	
	/**
	 * 创建DisplayImageOption(带默认图片和加载失败图片)
	 * @param loadingResId 默认的loading图片
	 * @param errorResId 加载失败显示图
	 */
	public static DisplayImageOptions createDisplayOptionsWithError(int loadingResId, int errorResId){
		// Same as createDisplayOptions, except that errorResId replaces ic_default for both an
		// empty URI and a failed load.
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(loadingResId) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(errorResId)
		.showImageOnFail(errorResId)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
		.build(); // 构建完成
	}
	
	/**
	 * 创建DisplayImageOption(带默认图片，加载失败图片，图片圆角)
	 * @param loadingResId 默认的loading图片
	 */
	public static DisplayImageOptions createRoundedDisplayOptions(int loadingResId){
		// All three of the first resource calls get loadingResId, unlike createDisplayOptions,
		// which passes R.mipmap.ic_default to the second and third.
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(loadingResId) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(loadingResId)
		.showImageOnFail(loadingResId)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
				.displayer(new RoundedBitmapDisplayer(8)) // 设置图片圆角
		.build(); // 构建完成
	}
	
}
