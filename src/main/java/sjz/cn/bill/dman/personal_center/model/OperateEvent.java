/*
 * Serializable operation event with an id and a name, plus a selection flag kept for the UI.
 */
package sjz.cn.bill.dman.personal_center.model;

import java.io.Serializable;

public class OperateEvent implements Serializable{
    public int id;
    public String name;
    public boolean isSelected;  //临时变量 标志是否被选中
}
