/*
 * Requests a recharge for a token and a whole-number amount. The reply is parsed as
 * GameRechargeInpouringResponse, which carries an order id.
 */
package com.pingan.gamecenter.request;

import com.google.common.base.MoreObjects;
import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameRechargeInpouringRequest extends BaseGameCenterRequest {

  private static final long serialVersionUID = 1L;

  /**
   * Package-private no-arg constructor leaves token null and amount 0.
   */
  GameRechargeInpouringRequest() {
  }

  public GameRechargeInpouringRequest(String token, long amount) {
    this.token = token;
    this.amount = amount;
  }

  @TextField
  private String token;

  @TextField
  private long amount;

  public long getAmount() {
    return amount;
  }

  @Override
  public Class<? extends Response> getResponseClass() {
    return GameRechargeInpouringResponse.class;
  }

  /**
   * Uses Guava's toStringHelper, giving output such as GameRechargeInpouringRequest{token=abc,
   * amount=100}.
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
      .add("token", token)
      .add("amount", amount)
      .toString();
  }
}
