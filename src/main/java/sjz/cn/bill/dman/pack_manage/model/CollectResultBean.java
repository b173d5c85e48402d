/*
 * Response with the configured and owned box counts for collecting, plus the names and phone
 * number shown alongside them.
 */
package sjz.cn.bill.dman.pack_manage.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class CollectResultBean extends BaseResponse {
    public int configReceiveBoxCount;
    public int myBoxCount;
    public String authorizerName;
    public String authorizerPhoneNumber;
    public String adminName;
}
