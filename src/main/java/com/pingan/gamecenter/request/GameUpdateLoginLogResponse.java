/*
 * Reply to a login log update; its Null body type carries no data.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.data.Null;

public class GameUpdateLoginLogResponse extends BaseGameCenterResponse<Null> {

  private static final long serialVersionUID = 1L;

}
