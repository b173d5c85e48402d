/*
 * Describes one logged operation: the action, the objects acted on, the receivers, a location and
 * a time. Each part is an OperationObj whose show text is what gets displayed, and the getters
 * turn missing text into an empty string.
 */
package sjz.cn.bill.dman.personal_center.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class OperationRecord implements Serializable{
    public OperationObj action;//操作
    public List<OperationObj> ops;//操作对象
    public List<OperationObj> acceptors;//接收者
    public String location;//位置
    public String updateTime;//时间
    public boolean isLookDetail;//是否点击查看详情

    public static class OperationObj implements Serializable{
        public int id;//id
        public String idType = "";//id类型
        public OptrateType type;//操作类型
        public String show = "";//描述

        public String getActionDes(){
            return (show == null) ? "" : show;
        }

    }

    /**
     * Joins the non-empty show texts of all receivers, putting two spaces only before the second
     * and later names. For example, receivers A, null and B give "A  B", and a null or empty list
     * gives "".
     */
    public String getAcceptor(){
        String recevier = "";
        if (acceptors !=null && acceptors.size() > 0){
            for (int i = 0; i < acceptors.size(); i++) {
                String  r = getObjectOr(acceptors.get(i));
                    if (!TextUtils.isEmpty(r)){
                        if (!TextUtils.isEmpty(recevier)) {
                            recevier += "  ";
                        }
                        recevier += r;
                    }
            }
        }
        return recevier;
    }

    /**
     * Gives "" for a null object but passes a null show through unchanged, and getAcceptor then
     * skips it through TextUtils.isEmpty.
     */
    public static String getObjectOr(OperationObj obj){
        return (obj==null) ? "" : obj.show;
    }

    public static class OptrateType implements Serializable{
        public String type;//type
        public String show;//描述

        public String getShowDes(){
            return (show == null) ? "" : show;
        }
    }
}
