/*
 * The body type is Null, so only the head status and message inherited from the base class carry
 * information.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.data.Null;

public class GameExchangeResponse extends BaseGameCenterResponse<Null> {

    private static final long serialVersionUID = 1L;

}
