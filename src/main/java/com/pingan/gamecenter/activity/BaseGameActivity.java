/*
 * Base page for the game center that checks login when a page is created and passes results back
 * to a listener. onCreateContent runs the subclass's onPageCreate first. Unless the page has
 * marked itself handled, it then calls onLoginSuccess or opens LoginActivity, and the login result
 * returns through onActivityResult. The result listener and its request code are static, so one
 * registration is shared by every instance and is used up by the first finishWithResult call.
 */
package com.pingan.gamecenter.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.jkframe.activity.BaseActivity;

/**
 * 游戏中心(父类)
 */
public abstract class BaseGameActivity extends BaseActivity {
    /**
     * 基类持有Code
     */
    private static int resultRequestCode;

    /**
     * 基类回调
     */
    private static ActivityResultListener resultListener;

    /**
     * Only markHandled sets this; once it is true after onPageCreate, onCreateContent skips the
     * login check.
     */
    private boolean handled;

    /**
     * 设置访问Activity返回数据
     *
     * @param requestCode 请求码
     * @param activityResultListener Activity回调
     */
    protected static void setResultListener(int requestCode,
            ActivityResultListener activityResultListener) {
        // A null listener is ignored, so this call cannot clear an earlier registration; the
        // request code is stored only together with a non-null listener.
        if (activityResultListener != null) {
            resultRequestCode = requestCode;
            resultListener = activityResultListener;
        }
    }

    /**
     * 标记已处理, 创建页面后不再检查登录状态
     */
    protected void markHandled() {
        this.handled = true;
    }

    /**
     * 设置返回码并通知回调
     *
     * @param resultCode 访问Activity返回的码
     */
    protected void finishWithCode(int resultCode) {
        // This only sets the result and notifies the listener; the activity is not finished here.
        this.finishWithResult(resultCode, null);
    }

    /**
     * 页数据创建回调
     *
     * @param bundle 页面数据携带数据
     */
    protected abstract void onPageCreate(Bundle bundle);

    /**
     * 其他Activity返回数据回调
     *
     * @param requestCode 页面请求码
     * @param resultCode 页面返回码
     * @param data 返回携带数据
     */
    protected void onOtherActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 上级返回数据回调使用
     *
     * @param resultCode 返回码
     * @param data 上携带的数据
     */
    protected void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        if (resultListener != null) {
            // The listener is notified once and then the static field is cleared, so a later
            // finishWithResult on any page does not call it again.
            resultListener.onChildActivityResult(resultRequestCode, resultCode, data);
            resultListener = null;
        }
    }

    /**
     * @return 是否已标记处理
     */
    public boolean isHandled() {
        return handled;
    }

    @Override
    protected final void onCreateContent(final Bundle savedInstanceState) {
        // This runs before the handled check so that a subclass can call markHandled inside
        // onPageCreate.
        onPageCreate(savedInstanceState);

        if (handled) {
            return;
        }

        if (GameUserManager.INSTANCE.isLogin()) {
            onLoginSuccess();
        } else {
            navigateToLogin();
        }
    }

    /**
     * 扩展登录成功页面
     */
    protected void onLoginSuccess() {
    }

    /**
     * @return 是否为登录页面
     */
    public boolean isLoginActivity() {
        return this instanceof LoginActivity;
    }

    /**
     * 跳转登录页面
     */
    public void navigateToLogin() {
        LoginActivity.start(BaseGameActivity.this);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录页面的请求码
        if (requestCode == 1000) {
            // For the login request code, OK calls onLoginSuccess and then still falls through to
            // onOtherActivityResult; any other result closes this page and does not forward
            // anything.
            if (resultCode == RESULT_OK) {
                onLoginSuccess();
            } else {
                this.finish();
                return;
            }
        }
        onOtherActivityResult(requestCode, resultCode, data);
    }

}
