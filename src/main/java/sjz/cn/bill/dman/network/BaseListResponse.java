/*
 * Response carrying a list of items plus total amount and count fields.
 */
package sjz.cn.bill.dman.network;

import java.io.Serializable;
import java.util.List;

public class BaseListResponse<T extends Serializable> extends BaseResponse {
     public List<T> list;
     public int totalAmount;
     public int totalCount;
}
