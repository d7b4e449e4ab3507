/*
 * Logs in with a user name, password and validation code tied to an image id, plus app key, server
 * id and channel id. The reply is parsed as GameLoginResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameYiZhangTongLoginRequest extends BaseGameCenterRequest {

  private static final long serialVersionUID = 1L;

  public GameYiZhangTongLoginRequest(String userName, String password, String validateCode, String imageId, String appkey, String serverId,
    String channelId) {
    this.userName = userName;
    this.password = password;
    this.validateCode = validateCode;
    this.imageId = imageId;
    this.appkey = appkey;
    this.serverId = serverId;
    this.channelId = channelId;
  }

  /**
   * userName and password go out as userID and loginPwd.
   */
  @TextField(name = "userID")
  private String userName;

  @TextField(name = "loginPwd")
  private String password;

  @TextField(name = "validCode")
  private String validateCode;

  /**
   * Sent as validCodeId alongside the validCode field.
   */
  @TextField(name = "validCodeId")
  private String imageId;

  @TextField
  private String appkey;

  @TextField
  private String serverId;

  @TextField
  private String channelId;

  @Override
  public Class<? extends Response> getResponseClass() {
    return GameLoginResponse.class;
  }
}
