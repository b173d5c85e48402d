/*
 * Response with two box counts, exposed through plain getters and setters that read and write the
 * public fields directly.
 */
package sjz.cn.bill.dman.postal_service.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class PostAchievementBean extends BaseResponse {
    public int confirmBoxCount;// 已送公司包裹
    public int receiverBoxCount;// 包裹量

    public int getReceiverBoxCount() {
        return receiverBoxCount;
    }

    public void setReceiverBoxCount(int receiverBoxCount) {
        this.receiverBoxCount = receiverBoxCount;
    }

    public int getConfirmBoxCount() {
        return confirmBoxCount;
    }

    public void setConfirmBoxCount(int confirmBoxCount) {
        this.confirmBoxCount = confirmBoxCount;
    }
}
