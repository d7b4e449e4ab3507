package com.pingan.gamecenter.task;

import static org.junit.Assert.assertEquals;

import com.pingan.gamecenter.request.GameExchangeRateRequest;
import com.pingan.gamecenter.request.wanlitong.WanLiTongCheckUserRequest;
import com.pingan.jkframe.api.FieldEntry;
import com.pingan.jkframe.api.RequestFieldCollector;
import com.pingan.jkframe.request.Request;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

public class SignedRequestTaskTest {

    @Test
    public void signsSortedNameValuePairsPlusKeyWithMd5OrSha1() throws Exception {
        WanLiTongCheckUserRequest md5Request = WanLiTongCheckUserRequest.phoneNumber("13800000000");
        // The expected digest depends on every field, each field name and the key; any change
        // alters it.
        SignedRequestTask.signRequest(md5Request);
        assertEquals("8c1c2efa72ba9d41d1db020318d41f0f", field(md5Request, "sign"));

        GameExchangeRateRequest sha1Request = new GameExchangeRateRequest();
        SignedRequestTask.signRequest(sha1Request);
        // Fields are joined as name then value, sorted by name, with the key appended and no
        // separators. reqTime is read back because it is set at signing.
        String signed = "authTypesha1msgVersion1.0reqAppIdYOUR_APP_IDreqTime" + field(sha1Request, "reqTime")
                + "YOUR_SIGN_KEY";
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(signed.getBytes("UTF-8"));
        // "%040x" pads to 40 hex digits, because BigInteger drops leading zeros.
        assertEquals(String.format("%040x", new BigInteger(1, sha1)), field(sha1Request, "sign"));
    }

    private static String field(Request request, String name) {
        for (FieldEntry entry : RequestFieldCollector.collect(request)) {
            if (entry.getName().equals(name)) {
                return entry.getValue();
            }
        }
        // Null when the request has no field of that name.
        return null;
    }
}
