/*
 * Data for one history entry as the server returns it, plus display getters for data binding.
 * Score and amount become signed text with a unit suffix. The bill link, the amount and the zip
 * code each get their own visibility rule.
 */
package sjz.cn.bill.dman.personal_center.rank.model;

import android.text.TextUtils;
import android.view.View;

import sjz.cn.bill.dman.common.Utils;

public class RankHistoryBean {
    private String actionName;

    private int billId;

    /**
     * Only positive values get an explicit plus sign. For example, 5 gives +5分, 0 gives 0分 and -3
     * gives -3分.
     */
    public String getScore() {
        if (score > 0) {
            return "+" + score + "分";
        }
        return score + "分";
    }

    /**
     * True when the entry is tied to a bill. ActivityRank uses the same billId != 0 test before it
     * opens the bill detail.
     */
    public boolean getVisible() {
        return billId != 0;
    }

    /**
     * rmb is passed through Utils.changeF2YWithDecimal before the 元 suffix is added; as in
     * getScore, a plus sign is added only when rmb is positive.
     */
    public String getRmb() {
        if (rmb > 0) {
            return "+" + Utils.changeF2YWithDecimal(rmb) + "元";
        }
        return Utils.changeF2YWithDecimal(rmb) + "元";
    }

    /**
     * Unlike getVisible, this returns a View constant, and it removes the amount from the layout
     * entirely when the amount is zero.
     */
    public int getRmbVisible() {
        return rmb == 0 ? View.GONE : View.VISIBLE;
    }

    private int score;

    public void setScore(int score) {
        this.score = score;
    }

    private int rmb;

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    private String creationTime;

    private String lastZipCode;
    private int billType;


    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getLastZipCode() {
        return lastZipCode;
    }

    public void setLastZipCode(String lastZipCode) {
        this.lastZipCode = lastZipCode;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    /**
     * A null zip code and an empty one both hide the field, because TextUtils.isEmpty treats them
     * alike.
     */
    public int getLastZipCodeVisible() {
        return TextUtils.isEmpty(lastZipCode) ? View.GONE : View.VISIBLE;
    }
}
