/*
 * Three int rates, used both as the body of GameExchangeRateResponse and inside
 * GameExchangeInfoResponse.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;

public class GameExchangeRate implements Serializable {

    private static final long serialVersionUID = 1L;

    public int rNBChangeTDRate;

    public int tDChangeWLTRate;

    public int tDChangeGameRate;

}
