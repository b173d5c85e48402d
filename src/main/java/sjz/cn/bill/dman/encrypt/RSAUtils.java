/*
 * Encrypts and decrypts bytes with RSA/ECB/PKCS1Padding in fixed-size chunks, using either a
 * public or a private key supplied as key text. Each public wrapper strips PEM-style marker lines
 * with getKey, loads the key from Base64 through loadPublicKey or loadPrivateKey, then calls the
 * private encrypt or decrypt with exactly one key non-null. Any exception along the way is printed
 * and becomes a null result. Ciphertext travels as a hex string of consecutive 128-byte cipher
 * blocks, each made from at most 117 plaintext bytes.
 */
package sjz.cn.bill.dman.encrypt;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import sjz.cn.bill.dman.common.Utils;

public final class RSAUtils {
    /**
     * 117 is the largest plaintext PKCS#1 v1.5 padding allows for a 128-byte (1024-bit) modulus,
     * 128 minus 11 padding bytes; the chunking below assumes keys of that size.
     */
    private static final int RSA_PLAIN_TEXT_SIZE = 117;
    private static final int RSA_SIZE = 128;
    public  static final String RSA = "RSA";
    public  static final String TRANSFORM_ENC_DEC = "RSA/ECB/PKCS1Padding";

    /**
     * 从公钥加密
     */
    public static String encrypt_from_pubkey(byte[] pwd,String key_file) {
        String ret = null;
        try {
            // getKey runs on key_file itself, so it must hold the key text; a null value throws
            // inside getKey and the method returns null.
            key_file = getKey(key_file);
            PublicKey publicKey = loadPublicKey(key_file);
            ret = RSAUtils.encrypt(pwd, publicKey,null);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return ret;
    }

    /**
     * 从私钥解密
     */
    public static String decrypt_from_privkey(String pwd_en_hex,String key_file){
        String ret = null;
        try {
            key_file =getKey(key_file);
            PrivateKey privateKey = loadPrivateKey(key_file);
            ret = RSAUtils.decrypt(pwd_en_hex,null, privateKey);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return ret;
    }


    /**
     * 从私钥加密
     */
    public static String encrypt_from_privkey(byte[] pwd,String key_file) {
        String ret = null;
        try {
            key_file = getKey(key_file);
            PrivateKey privateKey = loadPrivateKey(key_file);
            ret = RSAUtils.encrypt(pwd,null,privateKey);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return ret;
    }


    /**
     * 从公钥解密
     */
    public static String decrypt_from_pubkey(String pwd_en_hex,String key_file){
        String ret = null;
        try {
            key_file =getKey(key_file);
            PublicKey publicKey = loadPublicKey(key_file);
            ret = RSAUtils.decrypt(pwd_en_hex,publicKey, null);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return ret;
    }

    /**
     * 加密方法
     * @param plainText 明文
     * @param publicKey 公钥
     * @return 密文串
     */
    private static String encrypt(byte[] plainText, PublicKey publicKey,PrivateKey privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORM_ENC_DEC);
            // The public wrappers always pass one key, so this empty-string result needs a direct
            // call with two nulls.
            if(publicKey == null && privateKey == null){
                Log.d("rsa","error key,publicKey and privateKey are null");
                return "";
            }
            // When both keys are given, the public key is the one used.
            if(publicKey != null){
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            }else {
                cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            }

            // Example: 250 plaintext bytes give 2 full chunks plus a 16-byte remainder, so 3
            // chunks and a 384-byte buffer, 768 hex characters; an empty input skips the loop and
            // leaves an empty array.
            int enc_block_count = plainText.length / RSA_PLAIN_TEXT_SIZE;
            int not_last_block = (plainText.length % RSA_PLAIN_TEXT_SIZE) > 0 ? 1 : 0;
            byte[] encryptText = new byte[(enc_block_count + not_last_block) * RSA_SIZE];
            for(int i = 0,enc_pos = 0; i < plainText.length; i+=RSA_PLAIN_TEXT_SIZE ) {
                int curblocksize = (plainText.length - i) > RSA_PLAIN_TEXT_SIZE ? RSA_PLAIN_TEXT_SIZE : (plainText.length - i);
                byte[] plainBlock = new byte[curblocksize];
                System.arraycopy(plainText,i,plainBlock,0,curblocksize);
                // Each chunk gets its own doFinal, which finishes that chunk and leaves the cipher
                // initialized for the next one.
                byte[] re = cipher.doFinal(plainBlock);
                if(re == null){
                    return null;
                }

                System.arraycopy(re,0,encryptText,enc_pos,RSA_SIZE);
                enc_pos += RSA_SIZE;
            }


            return Utils.toHex(encryptText);
        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
    }

    /**
     * 解密方法
     * @param encryptText 加密串(16进制串)
     * @param publicKey 公钥
     * @return 明文字符串
     */
    private static String decrypt(String encryptText, PublicKey publicKey, PrivateKey privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORM_ENC_DEC);
            if(publicKey == null && privateKey == null){
                Log.d("rsa","error key,publicKey and privateKey are null");
                return "";
            }
            if(publicKey != null){
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
            }else {
                cipher.init(Cipher.DECRYPT_MODE, privateKey);
            }

            // Two hex characters make one byte, so 768 hex characters are 384 bytes and 3 blocks,
            // giving a buffer of 3 * 117 + 1 = 352 bytes.
            int enc_block_count = (encryptText.length() / 2) / RSA_SIZE;
            int not_last_block = ((encryptText.length() / 2) % RSA_SIZE) > 0 ? 1 : 0;
            // 多留一个字节给末尾的 0
            byte[] decrptText = new byte[(enc_block_count + not_last_block) * RSA_PLAIN_TEXT_SIZE + 1];

            int byte_pos = 0,enc_hex_pos = 0;
            int byte_len = 0;

            while (enc_hex_pos < encryptText.length())
            {
                // Each step consumes 256 hex characters; if the length is not a multiple of 256
                // the substring throws and the method returns null.
                byte[] tmpByte = Utils.toByte(encryptText.substring(enc_hex_pos, enc_hex_pos + RSA_SIZE*2));
                byte[] re = cipher.doFinal(tmpByte);
                if(re == null){
                    return null;
                }

                byte_len += re.length;

                // Block n is written at offset n * 117 while byte_len adds up the real lengths, so
                // the result is contiguous only when every block but the last decrypts to a full
                // 117 bytes.
                System.arraycopy(re,0,decrptText,byte_pos * RSA_PLAIN_TEXT_SIZE,re.length);
                enc_hex_pos += RSA_SIZE*2;
                byte_pos++;
            }

            decrptText[byte_len] = 0;

            // The zero written just above lies outside the range used here, and the bytes are
            // decoded with the platform default charset.
            return new String(decrptText, 0, byte_len);
        } catch (Exception exc) {
            exc.printStackTrace();
            return null;
        }
    }

    /**
     * 读取公钥
     * @param publicKeyPEM 公钥 base64编码
     * @return 公钥对象
     * @throws Exception 加载公钥时产生的异常
     */
    private static PublicKey loadPublicKey(String publicKeyPEM) throws Exception {
        try {
            // The text must be Base64 of an X.509 SubjectPublicKeyInfo structure; each failure is
            // rethrown as a plain Exception with a fixed message, dropping the original exception.
            byte[] buffer =  Base64.decode(publicKeyPEM,Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * 读取私钥
     * @param privateKeyPEM 读取私钥，传入参数为base64编码后的字串
     * @return 私钥对象
     * @throws Exception
     */
    private static PrivateKey loadPrivateKey(String privateKeyPEM) throws Exception {
        try {
            byte[] buffer = Base64.decode(privateKeyPEM,Base64.DEFAULT);

            // The key must be PKCS#8-encoded; a PKCS#1 RSA private key body is rejected by
            // KeyFactory with InvalidKeySpecException.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }


    /**
     * 读取公钥
     * @param publicKeyPEM 公钥输入流
     * @return 公钥对象
     * @throws Exception 加载公钥时产生的异常
     */
    private static PublicKey loadPublicKey(InputStream publicKeyPEM) throws Exception {
        try {
            // Reads the stream through readKey and passes the joined text to the string overload;
            // read errors and a null stream get their own messages.
            return loadPublicKey(readKey(publicKeyPEM));
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }

    /**
     * 读取私钥
     * @param privateKeyPEM 读取私钥，读取的key内容，是经过base64编码后的字串
     * @return 私钥对象
     * @throws Exception
     */
    private static PrivateKey loadPrivateKey(InputStream privateKeyPEM) throws Exception {
        try {
            return loadPrivateKey(readKey(privateKeyPEM));
        } catch (IOException e) {
            throw new Exception("私钥数据读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }
    }

    /**
     * 读取key，跳过以 '-' 开头的行
     * @throws IOException
     */
    private static String readKey(InputStream in) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String readLine = null;
        StringBuilder sb = new StringBuilder();
        while ((readLine = br.readLine()) != null) {
            // Lines starting with '-' are skipped as marker lines; every kept line is appended
            // followed by '\r'.
            if (readLine.charAt(0) == '-') {
                continue;
            } else {
                sb.append(readLine);
                sb.append('\r');
            }
        }
        return sb.toString();
    }

    /**
     * 从证书字符串获取key 文本
     *
     * 去掉形如 -----BEGIN PUBLIC KEY----- 的首行和 -----END PUBLIC KEY----- 的末行
     */
    private static String getKey(String cert_string) {

        // Example: for "-----BEGIN X-----\nAAA\nBBB\n-----END X-----", start points just past the
        // first newline and end at the last "--", so body is "AAA\nBBB\n-----END X---"; cutting
        // after its last newline leaves "AAA\nBBB\n". Text without "--" is returned unchanged.
        if(cert_string.contains("--")) {
            int start = cert_string.indexOf('\n');
            int end = cert_string.lastIndexOf("--");

            // The ++start steps past the newline so the body begins on the second line; when the
            // first newline is at index 0 or missing, or lies past the last "--", the text is
            // returned as is.
            if (start > 0 && end >= ++start) {
                String body = cert_string.substring(start, end);

                start = body.lastIndexOf('\n');
                if (start > 0)
                    cert_string = body.substring(0, ++start);
            }

        }

        return cert_string;
    }

}
