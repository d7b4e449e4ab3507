/*
 * Replaces GameRequestCallback's network-error toast with a dialog offering retry or cancel.
 * Confirming calls the subclass's retry(), and cancelling finishes the activity. API errors keep
 * the parent's handling.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.util.DialogUtils;

import java.io.IOException;

public abstract class RetryableRequestCallback extends GameRequestCallback {

  /**
   * The dialog texts are resolved once, when the class is initialized.
   */
  private static final String errorNetText = StringResolver.getText(StringId.error_net_error);

  private static final String retryText = StringResolver.getText(StringId.retry);

  private static final String cancelText = StringResolver.getText(StringId.cancel);

  public RetryableRequestCallback(BaseGameActivity activity) {
    super(activity);
  }

  /**
   * Called when the user confirms the dialog; the subclass decides how to reissue the request.
   */
  protected abstract void retry();

  @Override
  public void onNetError(Request request, IOException ex) {
    DialogUtils.showConfirmDialog(activity, errorNetText, retryText, cancelText, new DialogUtils.DialogListener() {
      @Override
      public void onCancel() {
        activity.finish();
      }

      @Override
      public void onConfirm() {
        retry();
      }
    });
  }

}
