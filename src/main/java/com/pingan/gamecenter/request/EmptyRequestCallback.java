/*
 * Supplies no-op API and network error handlers, so a subclass needs only the remaining
 * RequestListener methods.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;

import java.io.IOException;

/**
 * onApiError 与 onNetError 的空实现
 */
public abstract class EmptyRequestCallback implements RequestListener {

  /**
   * The API error is swallowed and the user gets no feedback.
   */
  @Override
  public void onApiError(Request request, ApiException exception) {

  }

  @Override
  public void onNetError(Request request, IOException ex) {

  }
}
