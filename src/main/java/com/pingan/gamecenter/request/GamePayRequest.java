/*
 * Builds a payment request. The constructor fixes the token, app key, server id, a double amount
 * and a long money value. Optional setters add a coupon id, the balance, point and alipay flags, a
 * game order id and a question and answer pair before sending. Each TextField field is sent as a
 * parameter, some under a snake_case name, and the reply is parsed as GamePayResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GamePayRequest extends BaseGameCenterRequest {

  private static final long serialVersionUID = 1L;

  @TextField
  private String token;

  @TextField
  private String appkey;

  @TextField
  private String serverId;

  @TextField
  private double amount;

  @TextField
  private long money;

  /**
   * Optional fields that are never set keep Java defaults: 0 for the id and flags, null for the
   * strings.
   */
  @TextField(name = "coupon_id")
  private long couponId;

  @TextField(name = "balance_flag")
  private int balanceFlag;

  @TextField(name = "point_flag")
  private int pointFlag;

  @TextField(name = "alipay_flag")
  private int alipayFlag;

  @TextField
  private String gameOrderId;

  @TextField
  private String questionId;

  public GamePayRequest(String token, String appkey, String serverId, double amount, long money) {
    this.token = token;
    this.appkey = appkey;
    this.serverId = serverId;
    this.amount = amount;
    this.money = money;
  }

  @Override
  public Class<? extends Response> getResponseClass() {
    return GamePayResponse.class;
  }

  public void setAlipayFlag(int alipayFlag) {
    this.alipayFlag = alipayFlag;
  }

  public void setBalanceFlag(int balanceFlag) {
    this.balanceFlag = balanceFlag;
  }

  public void setCouponId(long couponId) {
    this.couponId = couponId;
  }

  public void setGameOrderId(String gameOrderId) {
    this.gameOrderId = gameOrderId;
  }

  /**
   * Sets the question and answer ids together; answerId is declared at the end of the class but
   * carries TextField like the rest.
   */
  public void setQuestionInfo(String questionId, String answerId) {
    this.questionId = questionId;
    this.answerId = answerId;
  }

  public void setPointFlag(int pointFlag) {
    this.pointFlag = pointFlag;
  }

  @TextField
  private String answerId;

}
