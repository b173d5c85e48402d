/*
 * Describes one selectable payment option: an icon resource, a label, explanatory text, a checked
 * flag, an id and an enabled flag. The known ids are the PAY_WAY_ constants, and PayType is a
 * source-retention annotation declared next to them.
 */
package sjz.cn.bill.dman.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sjz.cn.bill.dman.R;

public class PaymentWayBean {
    /**
     * Defaults to R.drawable.icon_payment_way, but both constructors overwrite it with their first
     * argument.
     */
    public int iamgeId = R.drawable.icon_payment_way;
    public String payWay;
    public String payWayExplain;
    public boolean isChecked = false;
    public int payWayId = 0;
    /**
     * Stays true when the five-argument constructor is used; only the six-argument constructor or
     * setEnabled changes it.
     */
    public boolean isEnabled = true;

    /**
     * Source retention keeps this annotation out of class files; as declared it has no members and
     * lists no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayType {
    }

    /**
     * Known payWayId values; payWayId defaults to 0, which matches none of them.
     */
    public static final int PAY_WAY_ALIAPY = 1;
    public static final int PAY_WAY_BALANCE = 3;
    public static final int PAY_WAY_GRANTCODE = 38;
    public static final int PAY_WAY_DEPOSIT = 444;

    public PaymentWayBean(int iamgeId, String payWay, String payWayExplain, boolean isChecked, int payWayId) {
        this.iamgeId = iamgeId;

        this.payWay = payWay;
        this.payWayExplain = payWayExplain;
        this.isChecked = isChecked;
        this.payWayId = payWayId;
    }

    public PaymentWayBean(int iamgeId, String payWay, String payWayExplain, boolean isChecked, int payWayId, boolean isEnabled) {
        this.iamgeId = iamgeId;

        this.payWay = payWay;
        this.payWayExplain = payWayExplain;
        this.isChecked = isChecked;
        this.payWayId = payWayId;
        this.isEnabled = isEnabled;
    }

    public int getIamgeId() {
        return iamgeId;
    }

    public void setIamgeId(int iamgeId) {
        this.iamgeId = iamgeId;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayWayExplain() {
        return payWayExplain;
    }

    public void setPayWayExplain(String payWayExplain) {
        this.payWayExplain = payWayExplain;
    }

    /**
     * Setter and getter use the name checked while the field is isChecked; both touch the same
     * public field.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public int getPayWayId() {
        return payWayId;
    }

    public void setPayWayId(int payWayId) {
        this.payWayId = payWayId;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
