/*
 * Serializable account record whose id starts at -1, flag at 0 and number at null.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

public class AccountBean implements Serializable{
    public int id = -1;
    public int isDefault = 0;
    public String accountNumber = null;
}
