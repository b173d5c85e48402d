/*
 * Part of the business-server stand-in (see BusinessServer): the key handshake of the app's posts
 * (common.HttpUtil and network.RetrofitFactory). The stand-in makes its own RSA key pair (1024
 * bits, as encrypt.RSAUtils reads it) with a version name. A post whose pubkey_version is not
 * that version, or whose random_aes_password does not decrypt with the private key, is answered
 * with returnCode 555, the public key and its version; the app keeps them and sends again. The
 * password read from random_aes_password encrypts the answer as encrypt.MyAES decrypts it (key
 * the MD5 of the password, AES/CBC/PKCS5Padding with the app's fixed IV, hex), marked with the
 * header encryption: 1.
 */
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Keys {

    /** 服务器公钥已更新：回答带 pubKey 与 version */
    static final int KEY_UPDATED = 555;
    /** The IV that encrypt.MyAES uses: "0102030405060708". */
    private static final byte[] IV = "0102030405060708".getBytes(StandardCharsets.US_ASCII);
    /** RSA/ECB/PKCS1Padding blocks of a 1024-bit key, in hex. */
    private static final int BLOCK_HEX = 256;

    private static int sVersions;

    private final KeyPair mPair;
    private final String mVersion;

    /** A new key pair with a version name that no earlier one had. */
    Keys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            mPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        synchronized (Keys.class) {
            mVersion = "standin-" + (++sVersions);
        }
    }

    /** The answer to a post sent with a missing or old key. */
    JsonObject refusal() {
        JsonObject o = Json.error(KEY_UPDATED, "服务器公钥已更新");
        o.addProperty("pubKey", "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(mPair.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----");
        o.addProperty("version", mVersion);
        return o;
    }

    /** The AES password that random_aes_password carries, or null if it is missing or made with another key. */
    String password(String encryptedHex, String version) {
        if (encryptedHex == null || encryptedHex.isEmpty() || encryptedHex.length() % BLOCK_HEX != 0
                || !mVersion.equals(version)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, mPair.getPrivate());
            StringBuilder password = new StringBuilder();
            for (int i = 0; i < encryptedHex.length(); i += BLOCK_HEX) {
                password.append(new String(cipher.doFinal(hex(encryptedHex.substring(i, i + BLOCK_HEX))), StandardCharsets.UTF_8));
            }
            return password.toString();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The answer as encrypt.MyAES.decrypt reads it. */
    static String encrypt(String text, String password) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(encrypted.length * 2);
            for (byte b : encrypted) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
