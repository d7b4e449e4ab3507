/*
 * Asks for the SMS pay exchange rate with no parameters; the reply is parsed as
 * GameSmsPayExchangeRateResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

public class GameSmsPayExchangeRateRequest extends BaseGameCenterRequest {

  private static final long serialVersionUID = 1L;

  public GameSmsPayExchangeRateRequest() {
  }

  @Override
  public Class<? extends Response> getResponseClass() {
    return GameSmsPayExchangeRateResponse.class;
  }

}
