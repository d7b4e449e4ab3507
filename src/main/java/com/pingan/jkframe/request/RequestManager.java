/*
 * Starts requests and delivers their results back on the main thread. startRequest builds a
 * RequestThread through RequesterFactory, records the request and its listener under the request's
 * class, optionally shows a shared progress dialog, and hands the thread to RequestExecutor. The
 * worker posts a RequestResult bundle to the main-looper handler, which removes both entries,
 * dismisses the dialog and calls the matching listener method. Because entries are keyed by class,
 * at most one request and one listener per request class are tracked at a time.
 */
package com.pingan.jkframe.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.util.AppLogger;

import java.io.IOException;
import java.util.Map;

/**
 * RequestManager.java
 * @Description: 管理请求队列和UI更新的单例类，结果在主线程中回调
 */
public enum RequestManager {
    INSTANCE;
    
    /*是否存在：key:RequestType,RequestListener*/
    private static final Map<Class<?>, RequestListener> listeners = Maps.newLinkedHashMap();
    /*是否有工作在进行中：key:RequestType, Request*/
    private static final Map<Class<?>, Request> requests = Maps.newLinkedHashMap();
    
    /*正在等待请求的进度条*/
    private static volatile ProgressDialog progressDialog = null;

    /**
     * Bound to the main looper, so every listener callback and dialog dismissal runs on the UI
     * thread whichever pool thread posted the result. The bundle key read below must match the one
     * RequestThread.postResult writes.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                return;
            }
            RequestResult result = (RequestResult) ((Bundle) msg.obj).get("bundle.name.RequestResult");

            //内部处理
            Class<?> requestType = result.getRequestType();
            // Entries are removed before dispatch, so the same request class can be started again
            // as soon as its result arrives, including from inside the listener callback.
            Request request = requests.remove(requestType);
            RequestListener listener = listeners.remove(requestType);
            // Any result dismisses the single shared dialog, whichever request it was shown for.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            // With no listener registered the result is dropped, though both map entries have
            // already been cleared.
            if (listener != null) {
                switch (result.getResult()) {
                case SUCCESS:
                    listener.onSuccess(request, result.getResponse());
                    break;
                case API_ERROR:
                    listener.onApiError(request, (ApiException) result.getException());
                    return;
                case NET_ERROR:
                    listener.onNetError(request, (IOException) result.getException());
                    return;
                default:
                    return;
                }
            }
        }
    };
    
    /**
     * 生成一个进度条
     * @param config 生成进度条所需的配置
     * @return 返回新生成的进度条
     */
    public ProgressDialog createProgressDialog(ProgressConfig config){
        Preconditions.checkNotNull(config);
        
        Context context = config.getContext();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(config.isCancelable());
        progressDialog.setMessage(config.getMessage());
        
        return progressDialog;
    }

    /**
     * 开始一次请求，不显示进度条
     * @param listener 请求的回调
     * @param request 请求的内容
     * @return 是否成功添加
     */
    public synchronized boolean startRequest(RequestListener listener, Request request) {
        return startRequest(listener, request, null);
    }

    /**
     * 开始一次请求<br>
     * 如果相同的请求已在进行中，则重新显示进度条并返回false
     * @param listener 请求的回调
     * @param request 请求的内容
     * @param config 进度条的配置，为null时不显示进度条
     * @return 是否成功添加
     */
    public synchronized boolean startRequest(RequestListener listener, Request request, ProgressConfig config) {
        // The concrete class is the key, matching the request.getClass() that RequestThread stores
        // in each result.
        Class<?> requestType = request.getClass();
        
        /*防止重复运行，当相同请求和listener都相同时，此请求只进行一次*/
        if (requests.containsKey(requestType) && listener == listeners.get(requestType)) {
            AppLogger.info("request is started:" + requestType.getSimpleName());
            
            // A repeat start with the same listener instance, compared by identity, only re-shows
            // the dialog currently held, even if another request type created it, and queues
            // nothing.
            if(progressDialog != null){
                progressDialog.show();
            }
            
            return false;
        }
        
        /*只添加成功时才执行*/
        final RequestThread thread = RequesterFactory.createRequester(handler, request);
        
        // A null thread means RequesterFactory could not build one by reflection; nothing is
        // recorded, so no stale entry blocks a later retry.
        if(thread != null){
            // Both maps are filled before the thread is queued, so the handler finds the entries
            // when the result comes back.
            listeners.put(requestType, listener);
            requests.put(requestType, request);
            
            if(config != null){
                if(progressDialog != null){
                    //必须确保原有的dialog被消除，以免显示混乱。
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                
                // The shared field now points at the new dialog, so a later result dismisses this
                // one and no longer reaches the earlier one.
                progressDialog = createProgressDialog(config);
                progressDialog.show();
            }
            
            RequestExecutor.execute(thread);
            return true;
        }else{
            AppLogger.error("create thread failed: " + requestType.getSimpleName());
            return false;
        }
    }
}
