/*
 * Signs the UTF-8 bytes of an order string and returns the signature as base64. The key text is
 * base64-decoded into PKCS#8 bytes and turned into an RSA private key.
 */
package com.pingan.jkframe.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs an order string for Alipay's sign_type "RSA": SHA1withRSA with a base64 PKCS#8 key.
 */
public class RsaSigner {

	public static String sign(final String content, final String privateKey)
			throws Exception {
		final PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
				Base64.decode(privateKey, Base64.DEFAULT));
		final PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
		final Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		// NO_WRAP leaves line breaks out of the output.
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
