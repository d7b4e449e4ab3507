/*
 * Turns a StringId into display text, either verbatim or filled in through MessageFormat.
 */
package com.pingan.gamecenter.resource;

import java.text.MessageFormat;

public class StringResolver
{
  public static String getText(StringId id)
  {
    return id.text;
  }

  public static String format(StringId id, Object... args)
  {
    return MessageFormat.format(id.text, args);
  }
}
