/*
 * Holds a reply head's response code and description as public fields.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;

public class GameResponseHead implements Serializable {

  private static final long serialVersionUID = 1L;

  public String rspCode;

  public String rspDescription;

}
