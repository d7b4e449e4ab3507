/*
 * Singleton StatListener that forwards page start, page end and event calls unchanged to the
 * static mobstat StatService API.
 */
package com.pingan.jkframe.stats;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;

public class BaiduStat implements StatListener {

    private static BaiduStat instance;

    private BaiduStat(Context context) {
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards; the
     * context passed is not kept.
     */
    protected static BaiduStat getInstance(Context context) {
        if (instance == null) {
            instance = new BaiduStat(context);
        }
        return instance;
    }

    @Override
    public void onPageStart(Activity activity, String pageName) {
        StatService.onPageStart(activity, pageName);
    }

    @Override
    public void onEvent(Context context, String event, String label) {
        StatService.onEvent(context, event, label);
    }

    @Override
    public void onPageEnd(Activity activity, String pageName) {
        StatService.onPageEnd(activity, pageName);
    }

}
