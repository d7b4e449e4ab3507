/*
 * Login request built through two factories, one for each LoginService.Type, each filling only the
 * fields its style uses. wanlitong2 sets username, password, validateCode and cookies; yizhangtong
 * sets username, password, validateCode and imageId, so the field the other factory uses stays
 * null. Unlike the game-center requests, it extends Request directly, runs on LoginTask, and
 * getResponseClass returns null.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.task.LoginTask;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;
import com.pingan.jkframe.request.Response;

public class GameLoginRequest extends Request {

    private static final long serialVersionUID = 1L;

    public static GameLoginRequest wanlitong2(String username, String password,
            String validateCode, String cookies) {
        GameLoginRequest request = new GameLoginRequest(LoginService.Type.WAN_LI_TONG);
        request.userName = username;
        request.password = password;
        request.validateCode = validateCode;
        request.cookies = cookies;
        return request;
    }

    public static GameLoginRequest yizhangtong(String username, String password,
            String verificationCode, String imageId) {
        GameLoginRequest request = new GameLoginRequest(LoginService.Type.YI_ZHANG_TONG);
        request.userName = username;
        request.password = password;
        // The verification code is stored in validateCode as well, so getValidateCode serves both
        // login types.
        request.validateCode = verificationCode;
        request.imageId = imageId;
        return request;
    }

    private LoginService.Type type;

    private String userName;

    private String password;

    private String validateCode;
    
    private String cookies;
    
    private String imageId;

    
    /**
     * Package-private no-argument constructor that leaves type and every field null.
     */
    GameLoginRequest() {
        super();
    }
    
    private GameLoginRequest(LoginService.Type type) {
        super();
        this.type = type;
    }

    public String getCookies() {
        return cookies;
    }

    public String getImageId() {
        return imageId;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public Class<? extends RequestThread> getRequestThreadClass() {
        return LoginTask.class;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return null;
    }

    public LoginService.Type getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getValidateCode() {
        return validateCode;
    }

}
