/*
 * Wraps AES/CBC/PKCS5Padding around one secret key, with an encrypt Cipher and a decrypt Cipher
 * built once in the constructor. encryptString turns text into UTF-8, encrypts it and
 * Base64-encodes the bytes. encrypt reverses that path through Base64.decode, decryptBytes and
 * UTF-8 decoding. doFinal resets each Cipher after every call, so both are reused. That makes them
 * shared state that concurrent callers must not use at once.
 */
package com.pingan.gamecenter.crypto;

import com.pingan.jkframe.api.Encrypter;
import com.pingan.jkframe.util.Utf8Util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密实现类
 *
 */
public class AesCipher implements Encrypter {
	public static final String CLASS_NAME = "com.pingan.gamecenter.b.b";
	private static final KeyGenerator keyGenerator;
	private static final MessageDigest messageDigest;
	private static final IvParameterSpec IV_SPEC = new IvParameterSpec("".getBytes());
	private final Cipher encryptCipher;
	private final Cipher decryptCipher;

	static {
		// A missing algorithm fails class initialization through IllegalStateException, so no
		// instance can be created afterwards.
		try {
			keyGenerator = KeyGenerator.getInstance("AES");
			messageDigest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Both ciphers share the same key and IV_SPEC so that bytes from encryptBytes decrypt with
	 * decryptBytes. Any key or parameter that init rejects surfaces as IllegalArgumentException.
	 */
	AesCipher(SecretKey secretKey) {
		try {
			// 加密
			encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, IV_SPEC);

			// 解密
			decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, IV_SPEC);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 将byte[]数组转化为SecretKey
	 *
	 * @param keyBytes
	 * @return SecretKey
	 */
	public static SecretKey toSecretKey(byte[] keyBytes) {
		// SecretKeySpec rejects a null or empty array. A length that AES does not accept only
		// fails later, in Cipher.init inside the constructor.
		return new SecretKeySpec(keyBytes, "AES");
	}

	/**
	 * Creates an instance for the specified <var>key</var>.
	 *
	 * @param key The key.
	 */
	public AesCipher(byte[] key) {
		this(toSecretKey(key));
	}

	@Override
	public String getKey() {
		return CLASS_NAME;
	}

	// Decodes the Base64 input and decrypts it.
	@Override
	public String encrypt(String dataString) {
		if (dataString == null)
			return null;
		byte[] encryptedBytes = Base64.decode(dataString);
		byte[] dencryptedBytes = decryptBytes(encryptedBytes);
		// trim drops leading and trailing whitespace from the decrypted text, so such characters
		// in the plaintext do not survive a round trip.
		return Utf8Util.bytesToString(dencryptedBytes).trim();
	}

	public String encryptString(String dataString) {
		if (dataString == null)
			return null;
		byte[] encryptedBytes = encryptBytes(Utf8Util.stringToBytes(dataString));
		return Base64.encodeToString(encryptedBytes, false);
	}

	public byte[] decryptBytes(byte[] encryptedBytes) {
		try {
			return decryptCipher.doFinal(encryptedBytes);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public byte[] encryptBytes(byte[] dataBytes) {
		try {
			return encryptCipher.doFinal(dataBytes);
		} catch (IllegalBlockSizeException e) {
			throw new IllegalArgumentException(e);
		} catch (BadPaddingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
