/*
 * Wraps a list of protocol-version records, each pairing a version string with a phone number and
 * a fingerprint flag.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;
import java.util.List;

public class ProtocolVersionBean implements Serializable {

    public List<ListBean> list;

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public ProtocolVersionBean(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {


        public String version;
        /**
         * Defaults to "", but the constructor overwrites it with whatever is passed, null
         * included.
         */
        public String phoneNumber = "";
        /**
         * The constructor does not set this, so it stays false until assigned directly.
         */
        public boolean setFingerPrint = false;

        public ListBean(String version, String phoneNumber) {
            this.version = version;
            this.phoneNumber = phoneNumber;
        }

    }
}
