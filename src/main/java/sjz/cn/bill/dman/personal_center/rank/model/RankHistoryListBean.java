/*
 * Response body for the history query: the BaseResponse fields plus a list of entries, which may
 * be null.
 */
package sjz.cn.bill.dman.personal_center.rank.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class RankHistoryListBean extends BaseResponse {
    public List<RankHistoryBean> list;
}
