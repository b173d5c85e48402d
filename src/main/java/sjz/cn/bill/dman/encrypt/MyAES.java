/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, turning the key string into
 * key bytes through MD5.enc16 and always using the same IV, G_IV. encrypt hands the ciphertext to
 * Utils.toHex, and decrypt reverses this with Utils.toByte. Both convert between strings and bytes
 * with the platform default charset, so the two sides must share that charset as well as the key.
 */
package sjz.cn.bill.dman.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sjz.cn.bill.dman.common.Utils;

public class MyAES {


    ///  加密解密算法
    static final String CIPHER_ALGORITHM_CBC = "AES/CBC/PKCS5Padding";

    ///  CBC 模式的固定 IV
    static byte[] G_IV = {0x30, 0x31, 0x30, 0x32, 0x30, 0x33, 0x30,
            0x34, 0x30, 0x35, 0x30, 0x36, 0x30, 0x37, 0x30, 0x38};

    /**
     * AES加密
     * @param content 明文
     * @param key  秘钥
     * @return  密文
     * @throws Exception
     */
    public static String encrypt(String content, String key) throws Exception{
        // 由密钥得到一个16字节大小的数组
        byte[] keyStr = MD5.enc16(key);
        // 创建 Cipher类并初始化
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC);
        // 创建密钥
        SecretKeySpec secretKey = new SecretKeySpec(keyStr,"AES");
        // 初始化 CBC 的IV参数
        IvParameterSpec ivSpec = new IvParameterSpec(G_IV);
        // 初始化 CBC 的加密模式
        cipher.init(Cipher.ENCRYPT_MODE,secretKey,ivSpec);
        // 加密
        byte[] result =cipher.doFinal(content.getBytes());

        // Any failure in encrypt propagates to the caller as an exception.
        return Utils.toHex(result);
    }
    /**
     * Unlike encrypt, any exception here, such as bad padding from a wrong key or malformed hex,
     * is printed and turned into a null return.
     */
    public static String decrypt(String content, String key){
        try {
            // 由密钥得到一个16字节数组
            byte[] keyStr = MD5.enc16(key);
            // 将加密后的数据转换成字节数组
            byte[] contentData = Utils.toByte(content);

            // 创建 Cipher类并初始化
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_CBC);

            // 创建密钥
            SecretKeySpec secretKey = new SecretKeySpec(keyStr,"AES");

            // 初始化CBC的IV
            IvParameterSpec ivSpec = new IvParameterSpec(G_IV);

            // 初始化解密模式
            cipher.init(Cipher.DECRYPT_MODE,secretKey,ivSpec);

            // 返回解密后的明文
            byte[] result =cipher.doFinal(contentData);
            return new String(result);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
