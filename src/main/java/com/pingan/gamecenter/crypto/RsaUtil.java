/*
 * Encrypts data with RSA through the BouncyCastle provider, splitting input into cipher-sized
 * chunks, and encryptToHex renders the result as lowercase hex. When the class first initializes,
 * a public key is read from an app asset and kept in publicKey. A failed load is printed and
 * leaves it null. The String fields name transformations for the transform argument.
 */
package com.pingan.gamecenter.crypto;

import android.content.Context;

import com.pingan.gamecenter.GameCenterSdk;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RsaUtil {
    public static String PKCS1Padding       = "RSA/ECB/PKCS1Padding";
    public static String CBC_PKCS1Padding   = "RSA/CBC/PKCS1Padding";
    public static String RSA                = "RSA";
    /**
     * Filled by the static initializer, which calls GameCenterSdk.getContext() when this class is
     * first used.
     */
    public static PublicKey publicKey = null;
    static {
        try {
            publicKey = loadPublicKey(GameCenterSdk.getContext(),"");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * RSA 加密
     * @param publicKey public key
     * @param data      明文
     * @param transform 算法
     * @return 密文
     * @throws Exception
     */
    public static String encryptToHex(Key publicKey, String data,String transform) throws Exception {
        byte[] re =  encrypt(publicKey, data.getBytes(),transform);
        return bytesToHex(re,re.length);
    }

    /**
     * byte[] to hex
     * @param ba
     * @param length
     * @return
     */
    public static String bytesToHex(byte[] ba, int length) {
        String str = "";
        // The 0xFF mask turns each byte into 0..255, so -1 gives ff rather than a sign-extended
        // value.
        for (int i = 0; i < length; i++) {
            String tmp = Integer.toHexString(ba[i] & 0xFF);
            if (tmp.length() == 1) {
                str = str + "" + tmp;
            } else {
                str = str + tmp;
            }

            str = str.toLowerCase();
        }

        return str;
    }

    /**
     * Returns null instead of throwing when the asset cannot be opened or parsed, so callers must
     * check the result.
     */
    public static PublicKey loadPublicKey(Context context,String fileName){
        try {
            InputStream inputStream = context.getAssets().open(fileName);//crt
            CertificateFactory  certificatefactory = CertificateFactory.getInstance("");
            Certificate  crt = certificatefactory.generateCertificate(inputStream);
            return crt.getPublicKey();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * RSA 加密.
     * @param key       公钥
     * @param data      数据
     * @param transform 算法(RSA/ECB/PKCS1Padding)
     * @return  Encrypted bytes
     */
    public static byte[] encrypt(Key key, byte[] data, String transform) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(transform, new BouncyCastleProvider());
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int blocksize = cipher.getBlockSize();
            int outputSize = cipher.getOutputSize(data.length);// 获得加密块加密后块大小
            // blocksSize is the number of chunks, rounded up. With a blocksize of 117 and 250
            // input bytes, leavedSize is 16 and blocksSize is 3.
            int leavedSize = data.length % blocksize;
            int blocksSize = leavedSize != 0 ? data.length / blocksize + 1
                    : data.length / blocksize;
            byte[] raw = new byte[outputSize * blocksSize];
            int i = 0;
            // Each chunk is encrypted on its own, and chunk i lands at offset i * outputSize in
            // raw. For the 250-byte example the chunks hold 117, 117 and 16 bytes.
            while (data.length - i * blocksize > 0) {
                if (data.length - i * blocksize > blocksize)
                    cipher.doFinal(data, i * blocksize, blocksize, raw, i * outputSize);
                else
                    cipher.doFinal(data, i * blocksize, data.length - i * blocksize, raw, i * outputSize);
                i++;
            }
            return raw;
        } catch (Exception e) {
            // Callers see a plain Exception carrying only the original message.
            throw new Exception(e.getMessage());
        }
    }
}
