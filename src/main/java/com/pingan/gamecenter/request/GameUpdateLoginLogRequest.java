/*
 * Sends an app key, token and integer login log id to update a login log entry. The reply,
 * GameUpdateLoginLogResponse, has a Null body with no data.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameUpdateLoginLogRequest extends BaseGameCenterRequest {

  private static final long serialVersionUID = 1L;

  public GameUpdateLoginLogRequest(String appkey, String token, int loginLogId) {
    this.appkey = appkey;
    this.token = token;
    this.loginLogId = loginLogId;
  }

  @TextField
  private String appkey;

  @TextField
  private String token;

  @TextField
  private int loginLogId;

  @Override
  public Class<? extends Response> getResponseClass() {
    return GameUpdateLoginLogResponse.class;
  }


}
