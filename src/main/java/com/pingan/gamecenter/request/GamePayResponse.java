/*
 * Reads a payment reply whose body holds a double amount, an order id and a long pay_amount.
 * getPayAmount exposes the snake_case field under a camel-case name.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;

public class GamePayResponse extends BaseGameCenterResponse<GamePayResponse.ResponseBody> {
  static class ResponseBody implements Serializable {
    private static final long serialVersionUID = 1L;

    private double amount;
    private String orderId;

    private long pay_amount;
  }

  private static final long serialVersionUID = 1L;

  /**
   * Package-private, so code outside this package cannot call this constructor.
   */
  GamePayResponse() {
  }

  public double getAmount() {
    return getBody().amount;
  }

  public String getOrderId() {
    return getBody().orderId;
  }

  public long getPayAmount() {
    return getBody().pay_amount;
  }
}
