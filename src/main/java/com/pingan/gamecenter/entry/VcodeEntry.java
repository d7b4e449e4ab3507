/*
 * Holds a code id and a Base64 data-URI value, which is decoded on demand into a Bitmap.
 */
package com.pingan.gamecenter.entry;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class VcodeEntry {
	private String vcodeId;
	private String vcodeValue;
	
    //a.将Base64字符串转换为Bitmap图，直接显示在手机上
    //b.过滤掉图片Base64字符串前面的“data:image/gif;base64,”
    public Bitmap getVcodeBitmap() {
        byte[] bitmapArray;
        // Skips the first 22 characters without checking them. Shorter or null values throw, and
        // non-image bytes make decodeByteArray return null.
        bitmapArray = Base64.decode(vcodeValue.substring("data:image/gif;base64,".length()), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

	public String getVcodeId() {
		return vcodeId;
	}
	public String getVcodeValue() {
		return vcodeValue;
	}
	public void setVcodeId(String vcodeId) {
		this.vcodeId = vcodeId;
	}
	public void setVcodeValue(String vcodeValue) {
		this.vcodeValue = vcodeValue;
	}
	
	
	
}
