/*
 * Serializable bean for one bound withdrawal account; isDefaultAccount is true only when isDefault
 * equals 1.
 */
package sjz.cn.bill.dman.mywallet.model;

import java.io.Serializable;

public class AccountBean implements Serializable {

    public int withDrawAccountId =-1;
    public int isDefault=0;
    public String alipayAccount =null;

    public boolean isDefaultAccount() {
        return isDefault==1;
    }
}
