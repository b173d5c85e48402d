/*
 * Pairs a list of confirmation records with the box spec info entries sent with them.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

public class ConfirmRecordListBean implements Serializable
{
    public List<ConfirmRecordBean> list;
    public List<BoxSpecsInfoBean> boxSpecsInfo;
}
