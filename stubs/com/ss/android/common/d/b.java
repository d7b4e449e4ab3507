package com.ss.android.common.d;

import android.util.Log;

/**
 * Stand-in for the ByteDance analytics class (obfuscated name com.ss.android.common.d.b) that
 * AlipayHelper calls in debug builds after a paid Alipay order, with the shape of a purchase report
 * (item type, name, id, count, ..., pay channel "alipay", success, amount). Not served here: the report
 * is only written to the log.
 */
public class b {

    public static void a(String type, String name, String id, int count,
                         String extra, String channel, boolean success, int amount) {
        Log.d("b", "purchase " + channel + " " + success + " " + amount);
    }
}
