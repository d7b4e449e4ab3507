/*
 * Sends an SMS payment with a pay code, mobile number, long amount and token. It expects a
 * GameSmsPayResponse carrying an sms string.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameSmsPayRequest extends BaseGameCenterRequest {

  private static final long serialVersionUID = 1L;

  /**
   * The public no-arg constructor leaves the strings null and amount 0.
   */
  public GameSmsPayRequest() {
  }

  public GameSmsPayRequest(String payCode, String mobile, long amount, String token) {
    this.payCode = payCode;
    this.mobile = mobile;
    this.amount = amount;
    this.token = token;
  }

  @TextField
  private String payCode;

  @TextField
  private String mobile;

  @TextField
  private long amount;

  @TextField
  private String token;

  @Override
  public Class<? extends Response> getResponseClass() {
    return GameSmsPayResponse.class;
  }
}
