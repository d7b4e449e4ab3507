/*
 * Requests a validation image with no parameters. It extends ApiRequest rather than
 * BaseGameCenterRequest and parses the reply as ValidateImageResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.request.wanlitong.ValidateImageResponse;
import com.pingan.jkframe.request.Response;

public class GameValidateImageRequest extends ApiRequest {

  private static final long serialVersionUID = 1L;

  @Override
  public Class<? extends Response> getResponseClass() {
    return ValidateImageResponse.class;
  }

}
