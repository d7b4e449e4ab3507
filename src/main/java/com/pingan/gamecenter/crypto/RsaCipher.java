/*
 * Encrypts with RSA under the public key of an X.509 certificate. fromCertificateStream parses the
 * certificate and closes the stream whether or not parsing succeeds. It then hands the key to
 * createFromPublicKey, which inits one Cipher in encrypt mode; any failure becomes
 * IllegalArgumentException. encryptString sends UTF-8 bytes through encryptBytes and
 * Base64-encodes them without line breaks.
 */
package com.pingan.gamecenter.crypto;

import com.pingan.jkframe.util.Utf8Util;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA 非对称加密.
 *
 */
public class RsaCipher {
	/**
	 * Initialized once and reused. doFinal returns it to its encrypt state, but one instance
	 * cannot serve concurrent calls.
	 */
	private Cipher cipher;

	private RsaCipher(Cipher cipher) {
		this.cipher = cipher;
	}

	/**
	 * 通过给定证书的流加载证书，并构造 {@link RsaCipher} 实例.
	 */
	public static RsaCipher fromCertificateStream(InputStream certificateInputStream) {
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate certificate = cf.generateCertificate(certificateInputStream);
			return createFromPublicKey(certificate.getPublicKey());
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		} finally {
			if (certificateInputStream != null)
				try {
					certificateInputStream.close();
				} catch (IOException e) {
					// ignore
				}
		}
	}

	private static RsaCipher createFromPublicKey(PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("RSA");

		cipher.init(Cipher.ENCRYPT_MODE, publicKey);

		return new RsaCipher(cipher);
	}

	/**
	 * 加密字符串，并输出 base64.
	 * @param dataString
	 * @return 字符串的 RSA 加密结果的 base64 编码.
	 */
	public String encryptString(String dataString) {
		if (dataString == null)
			return null;
		byte[] encryptedBytes = encryptBytes(Utf8Util.stringToBytes(dataString));
		return Base64.encodeToString(encryptedBytes, false);
	}

	public byte[] encryptBytes(byte[] dataBytes) {
		try {
			// A single doFinal call, so input longer than one RSA block for the key is rejected
			// and rethrown as IllegalArgumentException.
			return cipher.doFinal(dataBytes);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
