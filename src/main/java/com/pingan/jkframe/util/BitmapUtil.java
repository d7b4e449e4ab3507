/*
 * Image helpers built on Android's Bitmap APIs: decode a file downsampled to a pixel budget,
 * rotate, shrink until the PNG encoding fits a size limit, save to storage, and encode to PNG
 * bytes. compressBitmap measures each candidate through toPngBytes, and saveBitmap relies on
 * FileUtil for its storage checks. Inputs are not recycled, except by toPngBytes when asked.
 */
package com.pingan.jkframe.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * BitmapUtil.java
 * @Description: 加载图片后压缩图片使用的工具类
 */
public class BitmapUtil {
	
	/**
	 * 按PNG字节大小逐步缩小bitmap，目的是控制最终生成文件大小<br>
	 * 使用已经加载的bitmap压缩
	 * @param bitmap 源位图，不做变化
	 * @param totalMaxSize 控制最大大小KB
	 * @return 最终图片
	 */
	public static Bitmap compressBitmap(Bitmap bitmap, double totalMaxSize) {
			
        // Sizes are whole kilobytes by integer division, so 1535 bytes counts as 1 KB; if the
        // input already fits, the same bitmap is returned.
        byte[] byteArray = toPngBytes(bitmap, false);
        int bitmapSizeInKb = byteArray.length / 1024;
        if (bitmapSizeInKb <= totalMaxSize) {
            return bitmap;
        }

        Bitmap zoomBitmap = bitmap;

        // The ratio is the square root of the size ratio because scaling both sides by r scales
        // pixel count by r squared; the extra 0.8 shrinks past that estimate. Example: limit 100
        // KB and size 400 KB give sqrt(0.25)*0.8 = 0.4, so 1000x800 becomes 400x320, and the loop
        // repeats until the new size fits.
        while (bitmapSizeInKb > totalMaxSize) {
            /* 按大小比例计算缩放系数，ratio保留3位小数 */
            float ratio = (int) (Math.sqrt(totalMaxSize / (double) bitmapSizeInKb) * 0.8 * 1000) / 1000.0f;

            int originWidth = zoomBitmap.getWidth();
            int originHeight = zoomBitmap.getHeight();

            // A degenerate bitmap ends the loop and is returned even though it may still exceed
            // the limit.
            if (originWidth <= 0 || originHeight <= 0) {
                break;
            }

            /* 按比例变小 */
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            // Each pass scales the previous pass's result, with filtering on, so shrinking
            // compounds across iterations.
            zoomBitmap = Bitmap.createBitmap(zoomBitmap, 0, 0, originWidth, originHeight, matrix, true);
            byteArray = toPngBytes(zoomBitmap, false);
            bitmapSizeInKb = byteArray.length / 1024;
        }
        
        return zoomBitmap;
	}

	/**
	 * 旋转图片
	 * @param bitmap 源位图
	 * @param degrees 旋转角度
	 * @return 旋转后的位图，bitmap为null时返回null
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		if (bitmap == null) {
			return null;
		}

		int origWidth = bitmap.getWidth();
		int origHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Uses the full source rectangle; for a 90-degree turn the output's width and height swap.
		return Bitmap.createBitmap(bitmap, 0, 0, origWidth, origHeight, matrix,
				true);
	}
	
    /**
     * 根据文件路径在加载的时候按照参考大小压缩后加载到内存<br>
     * 
     * @param fileName 文件名
     * @return Bitmap
     */
    public static Bitmap decodeFile(String fileName) {
        return decodeSampled(fileName, 409600, null);
    }
    
    /**
     * 根据文件路径，在压缩后加载到内存
     * @param fileName 文件名
     * @param maxPixs 最大像素数
     * @param preferedConfig 首选ARGB_8888等
     * @return 生成的图片位图
     */
    public static Bitmap decodeSampled(String fileName, int maxPixs, Config preferedConfig) {
    	if(fileName == null){
    		return null;
    	}
    	
        if (new File(fileName).exists() == false) {
            return null;
        }

        /* 第一步，设置injustdecodebounds为true来获取图片大小 */
        BitmapFactory.Options options = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(fileName);
            options = new BitmapFactory.Options();
            // The first pass reads only the header to fill outWidth and outHeight, allocating no
            // pixels. Its stream is closed and the file reopened below because the consumed stream
            // cannot be rewound.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            try {
                is.close();
            } catch (Exception e) {
                AppLogger.error("loadFile error:" + e);
            }
            if ((options.outWidth <= 0) || (options.outHeight <= 0)) {
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            int pixs = options.outWidth * options.outHeight;
            // Each doubling of inSampleSize halves both sides, cutting pixels by four. Example:
            // 2000x1500 = 3,000,000 pixels against the 409600 budget drops to 750,000 at 2 and
            // 187,500 at 4, so it decodes at 500x375.
            while (pixs > maxPixs) {
                pixs >>= 2;
                options.inSampleSize <<= 1;
            }

            if(preferedConfig != null){
            	options.inPreferredConfig = preferedConfig;
            }

            is = new FileInputStream(fileName);
            /*如果decode失败，说明源图不支持,则返回Null*/
            return BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            AppLogger.error("loadFile error:" + e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 保存图像文件<br>
     * 
     * @param bitmap 图片位图
     * @param path 路径
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // Refuses to write without a mounted SD card or when FileUtil reports less than 1024*10
        // available space.
        if (null == bitmap || null == path || !FileUtil.isSdCardMounted() || FileUtil.getAvailableSpace() < 1024 * 10) {
            return false;
        }

        /* 创建父目录 */
        int pathLoc = path.lastIndexOf("/");
        // Parent directories are created only when the last slash is past index 0, so a path like
        // /x.png skips this; if mkdirs fails, opening the file below throws and false is returned.
        if (pathLoc > 0) {
            String dir = path.substring(0, pathLoc);
            File dirFile = new File(dir);
            dirFile.mkdirs();
        }

        File targetFile = new File(path);

        FileOutputStream fOut = null;
        boolean isSaved = false;

        /* 文件删除，如果不成功直接返回 */
        if (targetFile.exists() && !targetFile.delete()) {
            return false;
        }

        try {
            fOut = new FileOutputStream(targetFile);
            // PNG keeps transparency when the bitmap has alpha, otherwise JPEG; quality 100 only
            // affects JPEG, since PNG is lossless.
            isSaved = bitmap.compress(bitmap.hasAlpha() ? CompressFormat.PNG : CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            AppLogger.error("save error:" + e);
            return false;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                }
            }
        }

        return isSaved;
    }
    
    /**
     * 生成图像为PNG文件<br>
     * 
     * @param bitmap 输入的位图
     * @param needDestroy 输入后是否销毁
     * @return 输出的PNG byte数组
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean needDestroy) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compression must come before the optional recycle, because a recycled bitmap can no
        // longer be read.
        bitmap.compress(CompressFormat.PNG, 100, baos);
        if (needDestroy) {
        	bitmap.recycle();
        }
        
        byte[] bytes = baos.toByteArray();

		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return bytes;
    }
}
