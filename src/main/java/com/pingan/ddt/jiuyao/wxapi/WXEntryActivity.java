/*
 * Receives the WeChat SDK's callback intents, has the shared API object dispatch them back to this
 * activity as onReq or onResp, and finishes right away, both on the first launch and on any later
 * one. A successful auth response becomes an event-bus post that carries its code. Every other
 * response, login or share, ends in a toast whose text depends on the error code and on whether
 * the response was an auth one.
 */
package com.pingan.ddt.jiuyao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.eventbus.EventBusHelper;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.config.WeChatApi;
import com.pingan.gamecenter.model.TitleHolder;
import com.pingan.jkframe.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页: 登录成功把code交给MainActivity, 其他结果提示给用户
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatApi.getInstance().getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it instead of the one that first
        // created the activity.
        setIntent(intent);
        WeChatApi.getInstance().getApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The cast in the next branch depends on this check, since only auth responses are
        // SendAuth.Resp.
        boolean login = resp.getType() == ConstantsAPI.COMMAND_SENDAUTH;
        if (login && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusHelper.post(new TitleHolder(((SendAuth.Resp) resp).code));
            return;
        }
        int text;
        switch (resp.errCode) {
            // Only non-auth responses reach this case, because a successful auth response already
            // returned above, so this is always the share-success text.
            case BaseResp.ErrCode.ERR_OK:
                text = AppResources.StringRes.wx_share_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                text = login ? AppResources.StringRes.wx_login_cancel : AppResources.StringRes.wx_share_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                text = login ? AppResources.StringRes.wx_login_deny : AppResources.StringRes.wx_share_deny;
                break;
            // Communication errors and send failures both map to the same failed text.
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                text = login ? AppResources.StringRes.wx_login_failed : AppResources.StringRes.wx_share_failed;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                text = login ? AppResources.StringRes.wx_login_unsupported : AppResources.StringRes.wx_share_unsupported;
                break;
            default:
                text = login ? AppResources.StringRes.wx_login_unknow : AppResources.StringRes.wx_share_unknown;
                break;
        }
        ToastUtil.show(this, getString(text));
    }
}
