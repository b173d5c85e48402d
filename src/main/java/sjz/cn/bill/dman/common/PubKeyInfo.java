/*
 * Holds a server public key, unset by default, and its version label.
 */
package sjz.cn.bill.dman.common;

/*
 * 服务器公钥
 */
class PubKeyInfo {
    String pubKey = null;

    String pubKeyVersion = "v.1.0";
}
