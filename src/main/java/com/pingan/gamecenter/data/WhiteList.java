/*
 * Wraps the server's host list and exposes it through a single getter with no setter.
 */
package com.pingan.gamecenter.data;

import java.util.List;

/**
 * 页面跳转白名单, 服务器返回 {"host_list":["host",".suffix"]}
 */
public class WhiteList {

    private List<String> host_list;

    public List<String> getHost_list() {
        return host_list;
    }
}
