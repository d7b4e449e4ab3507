/*
 * Reads a recharge reply whose body holds only an order id; getOrderId throws NullPointerException
 * if getBody() returns null.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;

public class GameRechargeInpouringResponse extends BaseGameCenterResponse<GameRechargeInpouringResponse.ResponseBody> {
  static class ResponseBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderId;
  }

  private static final long serialVersionUID = 1L;

  GameRechargeInpouringResponse() {
  }

  public String getOrderId() {
    return getBody().orderId;
  }
}
