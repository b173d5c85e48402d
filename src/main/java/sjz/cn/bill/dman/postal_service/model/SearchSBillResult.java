/*
 * Holds the receiver's phone number and user info from a bill search. Both fields are private with
 * no setters, and each getter returns "" for null.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class SearchSBillResult implements Serializable {
        private String receiverPhoneNumber;
        private String userInfo;

        public String getReceiverPhoneNumber() {
                return receiverPhoneNumber == null ? "" : receiverPhoneNumber;
        }

        public String getUserInfo() {
                return userInfo == null ? "" : userInfo;
        }
}
