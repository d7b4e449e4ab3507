/*
 * Reads an SMS payment reply whose body holds one sms string. getSms throws NullPointerException
 * if the body is null.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;

public class GameSmsPayResponse extends
    BaseGameCenterResponse<GameSmsPayResponse.GameSmsPayBody> {

  static class GameSmsPayBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sms;
  }

  private static final long serialVersionUID = 1L;

  public String getSms() {
    return getBody().sms;
  }
}
