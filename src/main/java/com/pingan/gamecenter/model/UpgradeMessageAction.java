package com.pingan.gamecenter.model;

/**
 * 升级提示: 是否强制升级, 新版本号, 下载地址
 */

public class UpgradeMessageAction {
    private int required;
    private int version;
    private String url;

    public UpgradeMessageAction(int flag, int merge, String message) {
        this.required = flag;
        this.version = merge;
        this.url = message;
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
