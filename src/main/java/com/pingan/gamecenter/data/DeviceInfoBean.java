/*
 * Collects package, version, device and screen values into a nested DeviceInfo held by a wrapper
 * bean. A DeviceInfo is filled by calling initDeviceInfo with an activity, which reads the package
 * manager and the device helper class.
 */
package com.pingan.gamecenter.data;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 设备及应用信息, 整体转成JSON交给页面
 */
public class DeviceInfoBean {

    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public static class DeviceInfo {
        private String packageName;
        private String versionName;
        private int versionCode;
        private String brand;
        private String model;
        private String osVersion;
        private String language;
        private int screenWidth;
        private int screenHeight;

        /**
         * Writes into target rather than this object, so it can fill any instance. On a
         * NameNotFoundException, versionName stays null and versionCode stays 0, while the
         * remaining fields are still set.
         */
        public void initDeviceInfo(DeviceInfo target, Activity context) {
            target.packageName = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(target.packageName, 0);
                target.versionName = info.versionName;
                target.versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            target.brand = com.pingan.gamecenter.util.DeviceInfo.getBrand();
            target.model = com.pingan.gamecenter.util.DeviceInfo.getModel();
            target.osVersion = com.pingan.gamecenter.util.DeviceInfo.getOsVersion();
            target.language = com.pingan.gamecenter.util.DeviceInfo.getLanguage(context);
            // The first array entry goes to width and the second to height.
            int[] size = com.pingan.gamecenter.util.DeviceInfo.getScreenSize(context);
            target.screenWidth = size[0];
            target.screenHeight = size[1];
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
