/*
 * Server response that carries a list of box statistics on top of the common fields from
 * BaseResponse.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class BoxStatisticListResult extends BaseResponse implements Serializable {
    public List<BoxStatistic> list;
}
