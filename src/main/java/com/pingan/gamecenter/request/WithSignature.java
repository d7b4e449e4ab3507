/*
 * Lets a request expose a sign key and an MD5 or SHA1 type, and receive the resulting signature.
 */
package com.pingan.gamecenter.request;

public interface WithSignature {
  enum Type {
    MD5, SHA1
  }

  String getSignKey();

  Type getType();

  void setSignature(String signature);
}
