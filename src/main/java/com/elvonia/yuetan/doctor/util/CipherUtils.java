/*
 * Encrypts and decrypts strings with AES in CBC mode. encrypt puts a fresh random 16-byte IV in
 * front of the ciphertext and Base64-encodes the whole without line breaks; decrypt reverses this,
 * reading the first 16 decoded bytes as the IV. Both ends must use the same key and layout.
 */
package com.elvonia.yuetan.doctor.util;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口参数加解密（与服务器约定）：AES-128/CBC/PKCS5Padding，固定密钥，
 * 每次随机16字节IV放在密文前，整体用Base64Util编码（NO_WRAP）。
 * 出错时抛出非受检异常。
 */
public class CipherUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Must encode to 16 bytes to give an AES-128 key.
     */
    private static final byte[] KEY = "YueTanDoctor#Key".getBytes(UTF_8);
    private static final int IV_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    // 加密：明文(UTF-8) -> Base64(IV + 密文)
    public static String encrypt(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on every call makes equal plaintexts encrypt to different output.
            RANDOM.nextBytes(iv);
            // A new Cipher is made on each call, since a Cipher keeps state between calls and is
            // not thread-safe.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(UTF_8));
            // PKCS5 padding rounds up to the next 16-byte block: "abc" seals to 16 bytes, so out
            // is 32 bytes and becomes 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return new String(Base64Util.encode(out, Base64Encoder.NO_WRAP), UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    // 解密：Base64(IV + 密文) -> 明文(UTF-8)
    public static String decrypt(String text) {
        byte[] in = Base64Util.decode(text.getBytes(UTF_8), Base64Encoder.NO_WRAP);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // If the input decodes to fewer than 16 bytes, IvParameterSpec throws
            // IllegalArgumentException before any decryption.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                    new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF_8);
        } catch (GeneralSecurityException e) {
            // A wrong key or damaged data usually fails the padding check and ends up here.
            throw new IllegalArgumentException("decrypt failed", e);
        }
    }

    private CipherUtils() {
    }
}
