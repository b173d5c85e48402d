/*
 * Holds one page of shop reviews with counts of good, bad and all reviews and the average star
 * count. The getters on each review return text ready for display: the reviewer's name is masked,
 * and a missing time or description becomes an empty string.
 */
package sjz.cn.bill.dman.shop.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseResponse;

public class CommentsListBean extends BaseResponse {
    public int totalCount;  //共有记录数
    public int countGood;   //好评数
    public int countBad;    //差评数
    public int countAll;    //全部评价
    public int starCountAvg;    //平均分
    public List<CommentsBean> list;

    public class CommentsBean implements Serializable {
        public String commenter;
        public String creationTime;
        public int starCount;
        public int showType;
        public String description;

        public CommentsBean(String commenter, String creationTime, int starCount, int showType, String description) {
            this.commenter = commenter;
            this.creationTime = creationTime;
            this.starCount = starCount;
            this.showType = showType;
            this.description = description;
        }

        public String getCommenter() {
            // The name goes through Utils.setNameSecret2 before it is returned, so views should
            // use this getter rather than read the field.
            return Utils.setNameSecret2(commenter);
        }


        public String getCreationTime() {
            // A null time becomes "" so callers can set it on a view without checking.
            if (creationTime == null) return "";
            return creationTime;
        }

        public String getDescription() {
            if (description == null) return "";
            return description;
        }
    }
}
