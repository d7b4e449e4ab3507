package com.pingan.gamecenter.activity;

import android.content.Intent;

/**
 * 访问Activity回调方法
 */
public interface ActivityResultListener {
    /**
     * Activity返回结果
     *
     * @param requestCode Activity请求码
     * @param resultCode Activity返回码
     * @param data 返回的Intent携带的Data
     */
    public void onChildActivityResult(int requestCode, int resultCode, Intent data);
}
