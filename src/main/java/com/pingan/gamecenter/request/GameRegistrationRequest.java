/*
 * Registers by phone number, password and SMS code, plus app key, server id and channel id. The
 * reply is parsed as GameLoginResponse, the same type the login requests use.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameRegistrationRequest extends BaseGameCenterRequest {

  private static final long serialVersionUID = 1L;

  /**
   * Package-private no-arg constructor leaves every field null.
   */
  GameRegistrationRequest() {
  }

  public GameRegistrationRequest(String phoneNumber, String password, String smsCode, String appkey, String serverId,
    String channelId) {
    this.phoneNumber = phoneNumber;
    this.password = password;
    this.smsCode = smsCode;
    this.appkey = appkey;
    this.serverId = serverId;
    this.channelId = channelId;
  }

  /**
   * Renamed fields go out under their TextField names: phoneNumber as phoneNum and smsCode as
   * code.
   */
  @TextField(name = "phoneNum")
  private String phoneNumber;

  @TextField
  private String password;

  @TextField(name = "code")
  private String smsCode;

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
