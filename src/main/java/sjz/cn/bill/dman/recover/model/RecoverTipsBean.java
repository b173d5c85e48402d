/*
 * Serializable holder for a list of tip strings; both the constructor and setList store the given
 * list reference directly.
 */
package sjz.cn.bill.dman.recover.model;

import java.io.Serializable;
import java.util.List;

public class RecoverTipsBean implements Serializable {
    public  List<String>list;

    public void setList(List<String> list) {
        this.list = list;
    }

    public RecoverTipsBean(List<String> list) {
        this.list = list;
    }
}
