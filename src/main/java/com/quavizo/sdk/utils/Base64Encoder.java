/*
 * Encodes bytes as standard Base64 text with '=' padding, using lookup tables filled once in a
 * static block. encode walks the input three bytes at a time, splitting each 24-bit group into
 * four 6-bit indices into ENCODE_TABLE, then handles one or two trailing bytes with padding.
 */
package com.quavizo.sdk.utils;

public final class Base64Encoder {
    private static char PAD_CHAR = '=';
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    //@formatter:off
    static {
        int i, j;
        for (i = 0; i < 128; i++) {
            // DECODE_TABLE maps each ASCII code to its 6-bit value and keeps -1 for characters
            // outside the alphabet.
            DECODE_TABLE[i] = -1;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;
        // ENCODE_TABLE ['A'-'Z'] = 0..25
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        // ENCODE_TABLE ['a'-'z'] = 26..51
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        // ENCODE_TABLE ['0'-'9'] = 52..61
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
   // @formatter:on

    public static String encode(byte[] data) {
        if (data == null)
            return null;

        int srcBitLen = data.length * 8;
        if (srcBitLen == 0)
            return "";
        int unFullLen = srcBitLen % 24;
        int fullSets = srcBitLen / 24;
        // Output is four chars per started 3-byte group: 5 bytes give 40 bits, which is one full
        // set plus 16 leftover bits, so 8 chars.
        char encoded[] = new char[(unFullLen != 0 ? fullSets + 1 : fullSets) * 4];
        int j = 0, k = 0;
        for (int i = 0; i < fullSets; i++) {
            byte b1 = data[j++];
            byte b2 = data[j++];
            byte b3 = data[j++];
            byte low2 = (byte) (b2 & 0xf);
            byte low1 = (byte) (b1 & 3);
            // 右移时屏蔽负数带来的符号位
            byte high1 = (byte) ((b1 & ~0x7f) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);
            byte high2 = (byte) ((b2 & ~0x7f) == 0 ? b2 >> 4 : b2 >> 4 ^ 0xf0);
            byte high3 = (byte) ((b3 & ~0x7f) == 0 ? b3 >> 6 : b3 >> 6 ^ 0xfc);
            encoded[k++] = ENCODE_TABLE[high1];
            // The second index joins the low 2 bits of b1, moved to bits 4-5, with the high 4 bits
            // of b2.
            encoded[k++] = ENCODE_TABLE[high2 | low1 << 4];
            encoded[k++] = ENCODE_TABLE[low2 << 2 | high3];
            encoded[k++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // One leftover byte fills two chars, the second built from its low 2 bits alone, followed
        // by two pads; two leftover bytes fill three chars and one pad.
        if (unFullLen == 8) {
            byte b1 = data[j];
            byte low1 = (byte) (b1 & 3);
            byte high1 = (byte) ((b1 & ~0x7f) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);
            encoded[k++] = ENCODE_TABLE[high1];
            encoded[k++] = ENCODE_TABLE[low1 << 4];
            encoded[k] = PAD_CHAR;
            encoded[k + 1] = PAD_CHAR;
        } else if (unFullLen == 16) {
            byte b1 = data[j++];
            byte b2 = data[j];
            byte low2 = (byte) (b2 & 0xf);
            byte low1 = (byte) (b1 & 3);
            byte high1 = (byte) ((b1 & ~0x7f) == 0 ? b1 >> 2 : b1 >> 2 ^ 0xc0);
            byte high2 = (byte) ((b2 & ~0x7f) == 0 ? b2 >> 4 : b2 >> 4 ^ 0xf0);
            encoded[k++] = ENCODE_TABLE[high1];
            encoded[k++] = ENCODE_TABLE[high2 | low1 << 4];
            encoded[k] = ENCODE_TABLE[low2 << 2];
            encoded[k + 1] = PAD_CHAR;
        }
        return new String(encoded);
    }


}
