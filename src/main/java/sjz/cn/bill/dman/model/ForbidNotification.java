/*
 * Holds a notification text together with a service phone number.
 */
package sjz.cn.bill.dman.model;

public class ForbidNotification {
    public String servicePhoneNumber;
    public String notification;
}
