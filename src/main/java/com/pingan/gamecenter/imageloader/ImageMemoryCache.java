/*
 * Keeps decoded bitmaps in memory for Volley's ImageLoader in a single LruCache, created on the
 * first getInstance call. The cache's budget is one eighth of the heap the runtime may use, and
 * each entry is weighed in bytes, so the least recently used bitmaps are dropped once their total
 * passes that budget.
 */
package com.pingan.gamecenter.imageloader;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

@TargetApi(12)
public class ImageMemoryCache implements ImageLoader.ImageCache {
	private static ImageMemoryCache instance;
	/**
	 * The budget is in bytes because sizeOf returns bytes; a 256 MB heap limit gives 268435456 / 8
	 * = 33554432.
	 */
	private final int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
	private LruCache<String, Bitmap> bitmapCache;

	private ImageMemoryCache() {
		bitmapCache = new LruCache<String, Bitmap>(maxSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmapSize(key, bitmap);
			}

			/**
			 * Measure item size in bytes rather than units which is more
			 * practical for a bitmap cache
			 */
			protected int bitmapSize(String key, Bitmap value) {
				// Row stride times height gives the pixel buffer size; a 100x100 ARGB_8888 bitmap
				// has 400-byte rows, so it weighs 40000.
				return value.getRowBytes() * value.getHeight();
			}

		};
	}

	public static final ImageMemoryCache getInstance() {
		// Created on the first call; later calls get the same instance and the same cached
		// bitmaps.
		if (instance == null) {
			instance = new ImageMemoryCache();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String key) {
		return bitmapCache.get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		bitmapCache.put(key, bitmap);
	}

}
