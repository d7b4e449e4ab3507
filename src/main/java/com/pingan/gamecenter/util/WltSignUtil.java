/*
 * Keeps one static RsaCipher, built from a raw certificate resource, and uses it to produce
 * signature strings. init must run before sign. Until then the signer is null and sign throws a
 * NullPointerException. The resource id is resolved with the passed context, but the stream is
 * opened from the SDK's own context.
 */
package com.pingan.gamecenter.util;

import android.content.Context;

import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.crypto.RsaCipher;
import com.pingan.gamecenter.resource.RawId;
import com.pingan.jkframe.resource.ResourceLookup;

public class WltSignUtil {

    private static RsaCipher signer;

    private static RsaCipher getSigner() {
        return signer;
    }

    public static String sign(String string) {
        return getSigner().encryptString(string);
    }

    public static void init(Context context) {
        signer = RsaCipher.fromCertificateStream
                (GameCenterSdk.getContext().getResources().openRawResource(ResourceLookup.getResourceId(context,RawId.wlt_app_sign)));
    }

}
