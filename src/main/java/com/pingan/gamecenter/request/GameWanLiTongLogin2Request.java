/*
 * Logs in with a user name, password, validation code and cookie string, plus app key, server id
 * and channel id. The reply is parsed as GameLoginResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameWanLiTongLogin2Request extends BaseGameCenterRequest {

  private static final long serialVersionUID = 1L;

  public GameWanLiTongLogin2Request(String userName, String password, String validateCode, String cookies, String appkey, String serverId, String channelId) {
    this.userName = userName;
    this.password = password;
    this.validateCode = validateCode;
    this.cookies = cookies;
    this.appkey = appkey;
    this.serverId = serverId;
    this.channelId = channelId;
  }

  /**
   * Credential fields go out under the server's names userID, loginPwd and validCode; cookies
   * keeps its own name.
   */
  @TextField(name = "userID")
  private String userName;

  @TextField(name = "loginPwd")
  private String password;

  @TextField(name = "validCode")
  private String validateCode;

  @TextField(name = "cookies")
  private String cookies;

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
