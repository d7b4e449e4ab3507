/*
 * Base for the worker that carries out one request on a pool thread. A subclass implements
 * doRequest and reports success itself through postSuccess, while run turns thrown exceptions into
 * error results. Every post wraps a RequestResult keyed by the request's class into a Bundle and
 * sends it to the handler that RequestManager supplies.
 */
package com.pingan.jkframe.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pingan.jkframe.api.ApiException;

import java.io.IOException;

/**
 * RequestThread.java
 * @Description: 指定一个Request请求如何进行处理
 */
public abstract class RequestThread implements Runnable{

    private final Handler handler;
    private final Request request;

    /**
     * RequesterFactory looks up a public constructor taking exactly (Handler, Request), so each
     * subclass must declare one that calls this.
     */
    protected RequestThread(Handler handler, Request request) {
        super();
        this.handler = handler;
        this.request = request;
    }
    
    /**
     * With a null handler the result is silently discarded. The bundle key must match the one
     * RequestManager's handler reads.
     */
    private void postResult(RequestResult result) {
        if (handler == null) {
            return;
        }
        
        Message msg = handler.obtainMessage();
        
        Bundle bundle = new Bundle();
        if (result != null) {
            bundle.putSerializable("bundle.name.RequestResult", result);
        }
        msg.obj = bundle;

        handler.sendMessage(msg);
    }
    
    protected abstract void doRequest() throws IOException, ApiException;

    protected void postApiError(ApiException e) {
        postResult(RequestResult.apiError(request.getClass(), e));
    }
    
    protected void postSuccess(Response response) {
        postResult(RequestResult.success(request.getClass(), response));
    }

    protected void postNetError(Exception e) {
        postResult(RequestResult.netError(request.getClass(), e));
    }
    
    /**
     * @return the request
     */
    protected <T extends Request> T getRequest() {
        // Unchecked cast: asking for the wrong subtype fails with ClassCastException at the
        // caller's assignment.
        return (T)request;
    }


    @Override
    public final void run() {
        // Any other runtime exception is reported as a net error, so the listener always hears
        // back and the manager's entry is cleared.
        try {
            doRequest();
        } catch (ApiException e) {
            postApiError(e);
        } catch (IOException e) {
            postNetError(e);
        } catch (RuntimeException e) {
            postNetError(new IOException(e));
        }
    }
}
