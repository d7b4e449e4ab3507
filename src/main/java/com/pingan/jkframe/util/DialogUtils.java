/*
 * Posts each dialog's build onto the activity's UI thread with runOnUiThread, so any thread may
 * call these methods. showAlert, with its aliases showMessage, show and showDialog, gives one OK
 * button that back cannot dismiss; showConfirm adds a Cancel button. showConfirmDialog takes both
 * button texts and sends the two clicks to a DialogListener.
 */
package com.pingan.jkframe.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * DialogUtils.java
 * @Description: 对话框工具类, 可在任意线程调用, 对话框在界面线程显示
 */
public class DialogUtils {

    private static final String OK_TEXT = "确定";
    private static final String CANCEL_TEXT = "取消";

    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * 与DialogListener相同, 按钮文字按(取消, 确定)的顺序传入
     */
    public interface DialogCallback extends DialogListener {
    }

    public static void showMessage(Activity activity, String message) {
        // A null listener means OK only closes the dialog.
        showAlert(activity, message, null);
    }

    public static void show(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void showDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        showAlert(activity, message, listener);
    }

    public static void showAlert(final Activity activity, final String message,
            final DialogInterface.OnClickListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Back and outside taps are ignored, so OK is the only way to close it.
                new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                        .setPositiveButton(OK_TEXT, listener).show();
            }
        });
    }

    public static void showConfirm(final Activity activity, final String message,
            final DialogInterface.OnClickListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // There is no setCancelable(false) here, so back dismisses the dialog without
                // calling the listener.
                new AlertDialog.Builder(activity).setMessage(message)
                        .setPositiveButton(OK_TEXT, listener).setNegativeButton(CANCEL_TEXT, null).show();
            }
        });
    }

    public static void showConfirmDialog(final Activity activity, final CharSequence message,
            final String confirmText, final String cancelText, final DialogListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // listener is used only on a click, so a null listener fails at that point, not
                // when the dialog is shown.
                new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                        .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onConfirm();
                            }
                        }).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onCancel();
                            }
                        }).show();
            }
        });
    }

    public static void showConfirmDialog(Activity activity, CharSequence message, String cancelText,
            String confirmText, DialogCallback callback) {
        // The cast is needed: without it Java picks this DialogCallback overload again and
        // recurses forever. Called here with texts ("取消", "确定"), 确定 ends up on the positive
        // button.
        showConfirmDialog(activity, message, confirmText, cancelText, (DialogListener) callback);
    }
}
