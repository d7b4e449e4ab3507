/*
 * Reads the SMS pay exchange rate reply, whose body holds a single double.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;

public class GameSmsPayExchangeRateResponse extends
    BaseGameCenterResponse<GameSmsPayExchangeRateResponse.GameSmsPayExchangeRateBody> {

  static class GameSmsPayExchangeRateBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private double rNBChangeTelSMSRate;
  }

  private static final long serialVersionUID = 1L;

  /**
   * Throws NullPointerException if getBody() returns null.
   */
  public double getRNBChangeTelSMSRate() {
    return getBody().rNBChangeTelSMSRate;
  }
}
