/*
 * Shares local images, network images or webpages to WeChat through one shared IWXAPI, via a
 * lazily created singleton. Each share first passes checkShareAvailable, which checks the network,
 * that WeChat is installed and its API level. It then builds a WXMediaMessage with a small PNG
 * thumbnail and wraps it in a SendMessageToWX.Req. The request gets a timestamped transaction and
 * a chat or timeline scene. Network-image sharing downloads on the caller's thread. Webpage
 * sharing runs on a new background thread because it may download its thumbnail. Download or
 * decode failures are caught and shown as a toast.
 */
package com.pingan.gamecenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.pingan.gamecenter.config.WeChatApi;
import com.pingan.gamecenter.resource.MipmapId;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.BitmapUtil;
import com.pingan.jkframe.util.ToastUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class WxShareHelper {
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static WxShareHelper instance;

    /**
     * Fetched once, when the class is initialised, from the WeChatApi holder. Every share uses
     * this same instance.
     */
    public static IWXAPI wxApi = WeChatApi.getInstance().getApi();

    /**
     * When this is null, failed availability checks are ignored and the share goes ahead.
     */
    private ShareCallback callback;

    private WxShareHelper() {
    }

    public static WxShareHelper getInstance() {
        if (instance == null) {
            instance = new WxShareHelper();
        }
        return instance;
    }

    /**
     * 由类型前缀和当前时间戳生成transaction
     */
    private String createTransaction(String type) {
        // With prefix "img" and a time of 12345 ms, the result is "img12345". A null prefix gives
        // just "12345".
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    /**
     * 判断网络是否可用
     *
     * @return true:可用 ; false:不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context cannot be checked, so it is treated as connected.
        if (context == null) {
            return true;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;

        }
        // Returns true as soon as any network reports a connection, whatever its type.
        NetworkInfo[] netinfo = connectivityManager.getAllNetworkInfo();

        if (netinfo != null) {
            for (int i = 0; i < netinfo.length; i++) {
                if (netinfo[i].isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    // 只有设置了回调时才会拦截分享
    private boolean checkShareAvailable(Context context) {
        // The checks run in order: network, then WeChat installed, then API level. Only the first
        // failing one is reported, and only when a callback is set. Without a callback every
        // branch falls through to true. Build.SDK_INT here is the WeChat open SDK constant, not
        // the Android one.
        if (!isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onNetworkUnavailable();
                return false;
            }
        } else if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onWxNotInstalled();
                return false;
            }
        } else if (wxApi.getWXAppSupportAPI() < Build.SDK_INT && callback != null) {
            callback.onApiUnsupported();
            return false;
        }
        return true;
    }

    /**
     * 分享图片
     *
     * @param path    图片地址
     * @param type    图片地址类型  本地(10001) or 网络(10002)
     */
    public void shareImage(Context context, String path, int type) {
        // Sends to a chat, not the timeline, with a transaction made only of the timestamp.
        shareImageByType(context, path, type, null, false);
    }

    public void shareImageByType(Context context, String path, int type, String transaction_type, boolean isTimeline) {
        if (!checkShareAvailable(context)) {
            return;
        }
        WXImageObject imageObject;
        WXMediaMessage msg;
        SendMessageToWX.Req req;
        Bitmap bmp;
        Bitmap thumbBmp;
        // Only types 10001 (local file) and 10002 (network URL) are handled; any other value does
        // nothing.
        switch (type) {
            //10001分享本地图片地址
            case 10001:
                File file = new File(path);
                if (!file.exists()) {
                    String tip = "文件不存在 path = " + path;
                    Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
                    return;
                }
                // 创建WXImageObject对象
                imageObject = new WXImageObject();
                // 设置图片路径
                imageObject.setImagePath(path);

                // 创建WXMediaMessage对象
                msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                // 设置缩略图

                bmp = BitmapFactory.decodeFile(path);
                // The thumbnail is forced to 100x100 without keeping the aspect ratio. The full
                // bitmap is recycled right after, since only the thumbnail is needed.
                thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                bmp.recycle();
                msg.thumbData = BitmapUtil.toPngBytes(thumbBmp, true);
                // 构造一个Req
                req = new SendMessageToWX.Req();
                req.transaction = createTransaction(transaction_type);
                req.message = msg;
                req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                // 发送
                wxApi.sendReq(req);
                break;
            //10002分享网络图片地址
            case 10002:
                // The download runs on the calling thread. Any failure in this block, including
                // I/O or scaling, ends in the "分享图片下载失败" toast and no share is sent.
                try {
                    // 拼image Object
                    imageObject = new WXImageObject();
                    // The image object carries the URL itself. Only the thumbnail comes from the
                    // downloaded bitmap.
                    imageObject.setImagePath(path);
                    // 拼微信媒体消息
                    msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    // 下载网络图片
                    InputStream in = new URL(path).openStream();
                    Bitmap bmpImg = BitmapFactory.decodeStream(in);
                    in.close();
                    // 设置缩略图
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bmpImg, 100, 100, true);
                    bmpImg.recycle();
                    msg.thumbData = BitmapUtil.toPngBytes(scaleBitmap, true);
                    // 构造一个Req
                    SendMessageToWX.Req reqImg = new SendMessageToWX.Req();
                    reqImg.transaction = createTransaction(transaction_type);
                    reqImg.message = msg;
                    reqImg.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

                    wxApi.sendReq(reqImg);
                } catch (Exception e) {
                    ToastUtil.show(context, "分享图片下载失败");
                    e.printStackTrace();
                }
                break;
        }
    }

    public void shareWebpage(final Context context, final String url, final String title, final String description,
                             final String image, final String transaction, final boolean isTimeline) {
        if (!checkShareAvailable(context)) {
            return;
        }
        // A separate thread keeps a possible thumbnail download off the caller's thread. The
        // request is sent from this thread too.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webPage = new WXWebpageObject();
                    webPage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webPage);
                    msg.title = title;
                    msg.description = description;

                    Bitmap thumb;
                    // With no image URL, the app icon resource is used as the thumbnail, so no
                    // download is needed.
                    if (TextUtils.isEmpty(image)) {
                        thumb = BitmapFactory.decodeResource(context.getResources(),
                                ResourceLookup.getResourceId(context, MipmapId.app_icon));
                    } else {
                        InputStream in = new URL(image).openStream();
                        thumb = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                    // The bitmap goes through BitmapUtil.compressBitmap before PNG encoding,
                    // unlike the fixed 100x100 scaling used for image shares.
                    thumb = BitmapUtil.compressBitmap(thumb, 30.0);
                    msg.thumbData = BitmapUtil.toPngBytes(thumb, true);// 设置缩略图

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction argument is used only as the prefix of the timestamped id,
                    // not as the full id.
                    req.transaction = createTransaction(transaction);
                    req.message = msg;
                    req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                } catch (Exception e) {
                    ToastUtil.show(context, "分享图片下载失败");
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Each method matches one failing check in checkShareAvailable, and only one of them is called
     * per share attempt.
     */
    public interface ShareCallback {

        void onNetworkUnavailable();

        void onApiUnsupported();

        void onWxNotInstalled();
    }
}
