package com.pingan.jkframe.alipay;

/**
 * Merchant settings used to build and sign an Alipay order.
 */
public interface PayConfig {

	String getPartner();

	String getSeller();

	/**
	 * A base64 PKCS#8 RSA key, as RsaSigner.sign expects.
	 */
	String getPrivateKey();

	String getNotifyUrl();
}
