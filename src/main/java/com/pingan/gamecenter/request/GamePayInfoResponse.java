/*
 * Reads the pay-info reply, whose body holds the available amount, a coupon list, point amount,
 * points left, a td amount and its comment. Each public getter reads one body field through
 * getBody().
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.data.Coupon;

import java.io.Serializable;
import java.util.List;

public class GamePayInfoResponse extends BaseGameCenterResponse<GamePayInfoResponse.ResponseBody> {
  private static final long serialVersionUID = 1L;

  /**
   * The fields have no setters and are read only by the outer class's getters.
   */
  static class ResponseBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private double availAmount;
    private List<Coupon> couponList;
    private double pointAmount;
    private double pointsLeft;
    private double tdAmount;
    private String tdAmountComment;
  }

  /**
   * If getBody() returns null, this and every other getter throws NullPointerException.
   */
  public double getAvailAmount() {
    return getBody().availAmount;
  }

  public List<Coupon> getCouponList() {
    return getBody().couponList;
  }

  public double getPointAmount() {
    return getBody().pointAmount;
  }

  public double getPointsLeft() {
    return getBody().pointsLeft;
  }

  public double getTdAmount() {
    return getBody().tdAmount;
  }

  public String getTdAmountComment() {
    return getBody().tdAmountComment;
  }

}
