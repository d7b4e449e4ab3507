/*
 * Provides the shared base for login screens, which may only be hosted by NativeLoginActivity.
 * onAttach captures the host. The final onCreateView inflates the subclass layout, sets the host's
 * title and right-side control, and then calls initViews followed by initData. Subclasses then use
 * findView on the inflated root. buildFooterItems and addChannelItems turn a channel response into
 * footer entries, filtered by PassportApi's configured login types. fetchServerInfo exchanges a
 * session id for an SSO key and hands that key to the host.
 */
package com.pingan.gamecenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.NativeLoginActivity;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.entry.ChannelEntry;
import com.pingan.gamecenter.entry.FooterItem;
import com.pingan.gamecenter.entry.ServerInfoEntry;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基类
 */
public abstract class BaseLoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView. findView reads from it, so lookups are valid only from initViews
     * onward.
     */
    protected View rootView;
    /**
     * Set in onAttach and used by every callback. onAttach throws for any other host type, so this
     * is never a different activity.
     */
    protected NativeLoginActivity activity;

    /**
     * 获取fragment标题
     */
    public abstract String getTitle();

    /**
     * 获取fragment右边View的类型
     */
    public abstract RightViewType getRightViewType();

    /**
     * The layout inflated into rootView before initViews runs.
     */
    protected abstract int getLayoutId();

    /**
     * Called right after inflation, so subclasses bind their views and listeners here.
     */
    protected abstract void initViews();

    /**
     * Called after initViews, so it can rely on every view field already being bound.
     */
    protected abstract void initData();

    /**
     * 根据Id获取控件对象
     *
     * @param viewId 控件viewId
     * @return 控件对象
     */
    protected <T> T findView(int viewId) {
        // Unchecked cast to the caller's target type. A type mismatch surfaces as a
        // ClassCastException where the result is assigned, and an unknown id yields null.
        return (T) rootView.findViewById(viewId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof NativeLoginActivity) {
            activity = (NativeLoginActivity) context;
        } else {
            throw new RuntimeException("BaseLoginFragment只能添加到NativeLoginActivity中");
        }
    }

    /**
     * Final, so every subclass gets the same header setup and the same initViews-then-initData
     * order.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        activity.setTitleText(getTitle());

        // Each case leaves at most one of the right text and the right button visible; NONE hides
        // both.
        switch (getRightViewType()) {
            case TEXT:
                activity.setRightTextVisible(true);
                activity.setRightBtnVisible(false);
                break;
            case BUTTON:
                activity.setRightTextVisible(false);
                activity.setRightBtnVisible(true);
                break;
            case NONE:
                activity.setRightTextVisible(false);
                activity.setRightBtnVisible(false);
                break;
        }

        initViews();
        initData();

        return rootView;
    }

    /**
     * 构建Footer的Item列表
     *
     * @param entry         ChannelEntry
     * @param includeSignUp 是否包含通行证登录项
     * @return FooterItem列表
     */
    public List<FooterItem> buildFooterItems(ChannelEntry entry, boolean includeSignUp) {
        // Returns null when detached, because getString needs an attached context. In that case
        // callers receive no list at all.
        if (!isAdded()) {
            return null;
        }
        List<FooterItem> items = new ArrayList<>();

        // When requested, the pass sign-up item always comes first in the list.
        if (includeSignUp) {
            items.add(
                    new FooterItem(getString(AppResources.StringRes.login_footer_item_name_pass),
                            AppResources.DrawableRes.login_pass_icon));
        }
        ChannelEntry.Channel[] channels = entry.getChannels();
        // With no channels, the list holds only the optional sign-up item, so it may be empty.
        if (channels != null) {

            // The fixed set of four third-party names, all tagged OTHER, is used only when neither
            // configured list exists. When both lists exist, MAIN matches are appended before
            // OTHER matches.
            if (PassportApi.mainLoginTypes == null && PassportApi.otherLoginTypes == null) {
                final String[] thirdLoginTypesNeedShow = {"qq", "weibo", "yiqianbao", "haoyisheng"};
                addChannelItems(items, entry.getChannels(),
                        thirdLoginTypesNeedShow, FooterItem.LoginType.OTHER);
            }
            if (PassportApi.mainLoginTypes != null) {
                addChannelItems(items, entry.getChannels(),
                        PassportApi.mainLoginTypes, FooterItem.LoginType.MAIN);
            }
            if (PassportApi.otherLoginTypes != null) {
                addChannelItems(items, entry.getChannels(),
                        PassportApi.otherLoginTypes, FooterItem.LoginType.OTHER);
            }
        }
        return items;
    }

    /**
     * 获取登录服务器信息
     *
     * @param sid 服务端返回的sessionId
     */
    public void fetchServerInfo(String sid) {
        // Both callbacks skip all work once the fragment is detached. Otherwise they clear the
        // host's loading state after handling the result.
        PassportApi.fetchServerInfoBySid(sid, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();

                ServerInfoEntry entry = gson.fromJson(response, ServerInfoEntry.class);

                // Only code "0000" counts as success and passes the returned SSO key to the host.
                // Any other code shows a failure toast.
                if ("0000".equals(entry.getCode())) {
                    activity.finishWithSsoKey(entry.getConfigs().getSsoKey());
                } else {
                    ToastUtil.show(activity, "登录失败");
                }
                activity.setLoading(false);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                AppLogger.log("VolleyError=" + error.getMessage());
                activity.setLoading(false);
            }
        });
    }

    /**
     * 添加渠道列表
     *
     * @param items         列表
     * @param channels      渠道
     * @param channelList   支持的渠道列表
     * @param footerLoginType 渠道类型
     */
    public void addChannelItems(List<FooterItem> items,
                                ChannelEntry.Channel[] channels,
                                String[] channelList,
                                FooterItem.LoginType footerLoginType) {
        // The outer loop runs over channels and the inner loop over names, so item order follows
        // the server's channel order. Each case-insensitive match adds one item, so a name listed
        // twice adds that channel twice. Example: channels [weibo, qq] with names [qq, weibo]
        // yield weibo, then qq.
        for (ChannelEntry.Channel channel : channels) {
            for (String channelName : channelList) {
                if (channelName.equalsIgnoreCase(channel.getChannel())) {
                    FooterItem item = new FooterItem();

                    item.setName(channel.getName());

                    // MAIN items get a login-view URL and OTHER items get a third-party login URL;
                    // both are built from the raw channel code.
                    switch (footerLoginType) {
                        case MAIN:
                            item.setUrl(PassportApi.buildLoginViewUrl(channel.getChannel()));
                            item.setLoginType(FooterItem.LoginType.MAIN);
                            break;
                        case OTHER:
                            item.setUrl(PassportApi.buildTpLoginUrl(channel.getChannel()));
                            item.setLoginType(FooterItem.LoginType.OTHER);
                            break;
                    }

                    item.setImgUrl(channel.getPath());
                    items.add(item);
                }
            }
        }
    }

    public enum RightViewType {
        TEXT, BUTTON, NONE
    }
}
