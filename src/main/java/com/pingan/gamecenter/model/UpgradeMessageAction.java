/*
 * Holds an upgrade notice's required flag, version number and download URL; they are set once in
 * the constructor and only read afterwards.
 */
package com.pingan.gamecenter.model;

/**
 * 升级提示: 是否强制升级, 新版本号, 下载地址
 */

public class UpgradeMessageAction {
    private int required;
    private int version;
    private String url;

    public UpgradeMessageAction(int required, int version, String url) {
        this.required = required;
        this.version = version;
        this.url = url;
    }

    public int getRequired() {
        return required;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
