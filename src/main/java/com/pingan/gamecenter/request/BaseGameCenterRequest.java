/*
 * Common envelope for game-center requests: auth type, caller string, time, message version, app
 * id and signature fields, marked @TextField alongside each subclass's own fields. It reports SHA1
 * signing with a fixed sign key, receives the computed value through setSignature, names AesCipher
 * for decrypting replies, and runs on BaseGameCenterTask.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.crypto.AesCipher;
import com.pingan.gamecenter.task.BaseGameCenterTask;
import com.pingan.jkframe.api.ResponseDecrypterSource;
import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.RequestThread;

public abstract class BaseGameCenterRequest extends ApiRequest implements
        WithSignature, ResponseDecrypterSource {

    private static final long serialVersionUID = 1L;

    @TextField
    private String authType = "sha1";

    @TextField
    private final String custString;

    @TextField
    private final long reqTime;

    @TextField
    private final String msgVersion;

    @TextField
    private final String reqAppId;

    @TextField
    private String sign;

    public BaseGameCenterRequest() {
        this.msgVersion = "1.0";
        this.reqAppId = "YOUR_APP_ID";
        this.custString = null;
        // Taken once at construction, so a request object sent later keeps its original timestamp.
        this.reqTime = System.currentTimeMillis();
    }

    @Override
    public Class<? extends RequestThread> getRequestThreadClass() {
        return BaseGameCenterTask.class;
    }

    @Override
    public String getResponseDecrypterName() {
        return AesCipher.CLASS_NAME;
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public Type getType() {
        return Type.SHA1;
    }

    @Override
    public void setSignature(String signature) {
        this.sign = signature;
    }

}
