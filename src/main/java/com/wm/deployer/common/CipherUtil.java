/*
 * Turns a config-file password into a self-describing string and back. encrypt puts the nonce in
 * front of the GCM output and Base64-encodes both behind the marker, and decrypt splits them at
 * the same 12-byte offset. The key is derived from a fixed text on every call, so any run of the
 * program can decrypt what another run wrote. The tests use isEncrypted to tell a stored value
 * from a plain one.
 */
package com.wm.deployer.common;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the pwd of a config file so that it is not stored in plain text. An encrypted value is
 * the marker {AES} followed by the Base64 of a random nonce and the AES-GCM cipher text.
 */
public class CipherUtil {
    private static final String MARKER = "{AES}";
    /**
     * 12 bytes is the usual GCM nonce size. A fresh random nonce on every call means the same
     * password encrypts to different text each time.
     */
    private static final int NONCE_LENGTH = 12;

    private CipherUtil() {
    }

    public static boolean isEncrypted(String value) {
        return value != null && value.startsWith(MARKER);
    }

    public static String encrypt(String plain) throws GeneralSecurityException {
        byte[] nonce = new byte[NONCE_LENGTH];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag length makes doFinal append a 16-byte tag, so sealed is 16 bytes longer
        // than the UTF-8 input.
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // The layout is nonce, then cipher text and tag. For "secret", 6 bytes seal to 22, giving
        // 34 bytes in all, which become 48 Base64 characters after the marker.
        byte[] all = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, all, NONCE_LENGTH, sealed.length);
        return MARKER + Base64.getEncoder().encodeToString(all);
    }

    public static String decrypt(String encrypted) throws GeneralSecurityException {
        // The first MARKER.length() characters are cut off unchecked, so the value must already
        // pass isEncrypted.
        byte[] all = Base64.getDecoder().decode(encrypted.substring(MARKER.length()));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, all, 0, NONCE_LENGTH));
        // doFinal checks the tag, so altered text or a different key throws AEADBadTagException,
        // which is a GeneralSecurityException.
        byte[] plain = cipher.doFinal(all, NONCE_LENGTH, all.length - NONCE_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("com.wm.deployer.CLI config file pwd".getBytes(StandardCharsets.UTF_8));
        // Only the first 16 of the 32 digest bytes are used, which gives an AES-128 key.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
