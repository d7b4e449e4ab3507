/*
 * Carries a session token, app key and whole-number amount as text fields of a pay-info query, and
 * tells the framework to parse the reply as GamePayInfoResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GamePayInfoRequest extends BaseGameCenterRequest {

  private static final long serialVersionUID = 1L;

  @TextField
  private String token;

  @TextField
  private String appkey;

  @TextField
  private long amount;

  public GamePayInfoRequest(String token, String appkey, long amount) {
    this.token = token;
    this.appkey = appkey;
    this.amount = amount;
  }

  @Override
  public Class<? extends Response> getResponseClass() {
    return GamePayInfoResponse.class;
  }


}
