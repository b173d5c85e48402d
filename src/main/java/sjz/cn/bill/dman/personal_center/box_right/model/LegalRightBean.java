/*
 * Holds a server response listing the box-rental rights a courier has, with box totals. Its
 * helpers check a right id by scanning the list in order.
 */
package sjz.cn.bill.dman.personal_center.box_right.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class LegalRightBean extends BaseResponse {
    public int availableRentBoxCount;
    public int surplusBoxCount;
    public int totalBoxCount;
    public List<Right> list = new ArrayList<>();

    /**
     * One right entry. getDes maps ids 1 and 2 to their own labels and sends 3 and any other id to
     * the real-name label, so an unknown id still shows text.
     */
    public class Right implements Serializable {
        public int boxCount;//权益拥有的箱子数量,标记是否有箱子可选
        public int enable;
        public int legalRightId;//1-充值押金，2-芝麻信用分，3-实名认证
        public String getDes(){
            switch (legalRightId){
                case 1:
                    return "充值押金";
                case 2:
                    return "芝麻信用分";
                case 3:
                default:
                    return "实名认证";
            }
        }
    }

    /**
     * Returns true at the first entry whose id matches and whose boxCount is positive. An entry
     * with the id but zero boxes does not count, and a null or empty list gives false.
     */
    public boolean isContainItem(int item){//是否含有某权益
        if (list==null || list.size() < 1){
            return false;
        }
        Iterator<Right> it = list.iterator();
        while (it.hasNext()) {
            Right right = it.next();
            if (right.legalRightId == item && right.boxCount > 0){
               return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isContainItem but tests enable == 1, so any other enable value reads as not
     * enabled.
     */
    public boolean isEnableItem(int item){
        if (list==null || list.size() < 1){
            return false;
        }
        Iterator<Right> it = list.iterator();
        while (it.hasNext()) {
            Right right = it.next();
            if (right.legalRightId == item && right.enable == 1){
                return true;
            }
        }
        return false;
    }
}
