/*
 * Plain data holder for a user's rank: public fields only, extending BaseResponse, with no logic.
 */
package sjz.cn.bill.dman.personal_center.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

/**
 * 用户等级：query_user_rank的返回
 */
public class RankBean extends BaseResponse {
    public String name;// 等级名称
    public int score;// 积分
    public String imageURL;// 等级图标
    public List<String> rights;// 该等级的权益
}
