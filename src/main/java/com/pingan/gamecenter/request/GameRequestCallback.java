/*
 * Handles request failures for a BaseGameActivity. A game-center API error with a session code
 * logs the user out and sends them to login. Other API errors and network errors are shown as a
 * toast. Subclasses must supply the remaining listener methods.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.jkframe.api.ApiError;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.util.ToastUtil;

import java.io.IOException;

public abstract class GameRequestCallback implements RequestListener {

  protected BaseGameActivity activity;

  public GameRequestCallback(BaseGameActivity activity) {
    this.activity = activity;
  }

  /**
   * Only the codes "100", "101" and "102" count as session errors; null or any other code does
   * not.
   */
  private boolean isSessionError(String errorCode) {
    return "101".equals(errorCode) || "100".equals(errorCode) || "102".equals(errorCode);
  }

  @Override
  public void onApiError(Request request, ApiException exception) {
    ApiError apiError = exception.getApiError();
    if (apiError instanceof GameCenterApiError) {
      GameCenterApiError gameCenterApiError = (GameCenterApiError) apiError;
      // On the login screen itself a session error is only toasted, so the user is not sent to the
      // screen they are already on.
      if (!activity.isLoginActivity() && isSessionError(gameCenterApiError.getErrorCode())) {
        GameUserManager.INSTANCE.logout();
        activity.navigateToLogin();
      } else {
        // Shows the code and message joined by a space, for example "205 message".
        ToastUtil.show(activity, gameCenterApiError.getErrorCode() + " " + gameCenterApiError.getErrorMessage());
      }
    } else {
      // Errors that are not GameCenterApiError show only their message, with no code.
      ToastUtil.show(activity, apiError.getErrorMessage());
    }
  }

  @Override
  public void onNetError(Request request, IOException ex) {
    ToastUtil.show(activity, StringResolver.getText(StringId.error_net_error));
  }
}
