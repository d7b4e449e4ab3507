package com.pingan.gamecenter.crypto;

import java.util.Arrays;

/**
 * 将byte[]数据转换成base64编码格式的String
 *
 */
public class Base64 {

	// ************************************
	// decode section

	/**
	 * Translates the specified byte array into Base64 string.
	 * 
	 * @param pArray
	 *            a byte array containing binary data
	 * @param lineBreak
	 *            whether to insert "\r\n" after every 76 characters
	 * @return A String containing only Base64 character data
	 */
	public static final String encodeToString(byte[] pArray, boolean lineBreak) {
		return new String(encode(pArray, lineBreak));
	}

	/**
	 * Translates the specified Base64 string into a byte array.
	 * 
	 * @param pArray
	 *            a String containing Base64 character data
	 * @return a byte array containing binary data, or null if the number of
	 *         Base64 characters (including '=') is not a multiple of 4
	 */
	public static final byte[] decode(String pArray) {

		// Check special case
		int sLength = pArray != null ? pArray.length() : 0;

		// Null and empty input both give an empty array, not null.
		if (sLength == 0) {
			return new byte[0];
		}

		// Count characters outside the Base64 alphabet (e.g. line separators).
		int sepCount = 0;
		for (int i = 0; i < sLength; i++) {
			// Characters must be in 0..0xFF. The table has 256 entries, so a higher char throws
			// ArrayIndexOutOfBoundsException.
			if (DECODE_TABLE[pArray.charAt(i)] < 0) {
				sepCount++;
			}
		}

		// The remaining characters (including '=') must come in groups of four.
		int cCount = sLength - sepCount;
		// Example: 9 data characters with no separators gives 9 % 4 = 1, so the method returns
		// null.
		if (cCount % 4 != 0) {
			return null;
		}

		// Count the '=' padding at the end.
		int pad = 0;
		int eIndex = sLength;
		// Walks back from the end, counting trailing '=' and passing over separators.
		while (eIndex > 1) {
			eIndex--;
			if (DECODE_TABLE[pArray.charAt(eIndex)] > 0) {
				break;
			}
			if (pArray.charAt(eIndex) == PAD) {
				pad++;
			}
		}

		// Each character carries 6 bits. Example: 8 characters ending in "==" give 8 * 6 >> 3 = 6,
		// minus 2 = 4 bytes.
		int dLength = (cCount * 6 >> 3) - pad;

		byte[] dArray = new byte[dLength]; // Preallocate byte[] of exact length

		for (int d = 0, sIndex = 0; d < dLength;) {
			// Assemble three bytes into an int from four "valid" characters.
			int i = 0;
			for (int j = 0; j < 4; j++) {
				// '=' maps to 0, so padding adds no bits. Separators are skipped, and j-- keeps
				// four real characters per group.
				int value = DECODE_TABLE[pArray.charAt(sIndex++)];
				if (value >= 0) {
					i |= value << (18 - j * 6);
				} else {
					// Skip the character without counting it.
					j--;
				}
			}

			// Add the bytes
			dArray[d++] = (byte) (i >> 16);
			// The last group writes only as many bytes as dLength allows, which drops the zero
			// bits that came from padding.
			if (d < dLength) {
				dArray[d++] = (byte) (i >> 8);
				if (d < dLength) {
					dArray[d++] = (byte) i;
				}
			}
		}

		return dArray;
	}

	// *******************************************
	// common section

	/** The equals sign (=) as a byte. */
	private final static byte PAD = (byte) '=';

	/** Mapping table from 6-bit nibbles to Base64 characters. */
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/** Padding characters. */
	private static final String[] PADDING = { "", "=", "==", "===" };

	/** Mapping table from Base64 characters to 6-bit nibbles. */
	private static final int[] DECODE_TABLE = new int[0x100];
	static {
		Arrays.fill(DECODE_TABLE, -1);
		for (int i = 0, iS = ALPHABET.length; i < iS; i++) {
			DECODE_TABLE[ALPHABET[i]] = i;
		}
		// '=' decodes to 0. It therefore counts as a data character in the groups-of-four check,
		// but adds no bits.
		DECODE_TABLE[PAD] = 0;
	}

	// *******************************************
	// encode section

	/**
	 * Translates the specified binary data into a Base64 character array. If
	 * <var>lineBreak</var> is set, "\r\n" is inserted after every 76
	 * characters that are followed by more output.
	 * 
	 * 
	 * @param pArray
	 *            the binary data to convert
	 * @param lineBreak
	 *            whether to insert line separators
	 * @return Base 64 characters
	 */
	public static final char[] encode(byte[] pArray, boolean lineBreak) {

		int sLength = pArray != null ? pArray.length : 0;

		// Check special case
		if (sLength == 0) {
			return new char[0];
		}

		// Example: 100 bytes gives eLen 99 and cCnt (99 / 3 + 1) * 4 = 136. With lineBreak, (135 /
		// 76) * 2 = 2 more chars, so dLen is 138.
		int eLen = (sLength / 3) * 3; // Length of even 24-bits.
		int cCnt = ((sLength - 1) / 3 + 1) << 2; // Returned character count
		int dLen = cCnt
				+ (lineBreak ? (cCnt - 1) / 76 << 1 : 0); // Length of
															// returned array
		char[] dArray = new char[dLen];

		// Encode even 24-bits
		for (int s = 0, d = 0, cc = 0; s < eLen;) {

			// Copy next three bytes into lower 24 bits of int, paying attension
			// to sign.
			int i = (pArray[s++] & 0xff) << 16 | (pArray[s++] & 0xff) << 8
					| (pArray[s++] & 0xff);

			// Encode the int into four chars
			dArray[d++] = ALPHABET[(i >>> 18) & 0x3f];
			dArray[d++] = ALPHABET[(i >>> 12) & 0x3f];
			dArray[d++] = ALPHABET[(i >>> 6) & 0x3f];
			dArray[d++] = ALPHABET[i & 0x3f];

			// Add optional line separator
			if (lineBreak && ++cc == 19 && d < dLen - 2) {
				dArray[d++] = '\r';
				dArray[d++] = '\n';
				cc = 0;
			}
		}

		// Pad and encode last bits if source isn't even 24 bits.
		int left = sLength - eLen; // 0 - 2.
		if (left > 0) {
			// With one leftover byte it sits at bits 10..17, giving two chars plus "==". With two
			// leftover bytes, the second byte sits at bits 2..9, giving three chars plus "=".
			int i = ((pArray[eLen] & 0xff) << 10)
					| (left == 2 ? ((pArray[sLength - 1] & 0xff) << 2) : 0);

			dArray[dLen - 4] = ALPHABET[i >> 12];
			dArray[dLen - 3] = ALPHABET[(i >>> 6) & 0x3f];
			dArray[dLen - 2] = left == 2 ? ALPHABET[i & 0x3f] : '=';
			dArray[--dLen] = '=';
		}

		return dArray;
	}
}
