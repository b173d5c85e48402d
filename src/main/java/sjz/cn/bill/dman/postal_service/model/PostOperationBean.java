/*
 * One operation-log record. getActionDes turns the numeric action and the user, phone, post and
 * zip-code fields into a readable sentence.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class PostOperationBean implements Serializable {

    public int action;
    public String updateTime;
    public String zipCode;
    public String code;
    public String userName;
    public String phoneNumber;
    public String postName;
    public String lastZipCode;
    public String content;

    /**
     * Each listed action code fills its own String.format template. Unlisted codes, and 913, leave
     * the result as "". A null field formats as "null" through %s. For example, action 914 with
     * userName "A" and phoneNumber "1" gives "增加了用户A 1".
     */
    public String getActionDes() {
        String actionStr = "";
        switch (action) {
            // Codes 202, 203 and 253 read lastZipCode, not zipCode.
            case 202:
                actionStr = String.format("%s %s入库了快盆%s", userName, phoneNumber, lastZipCode);
                break;
            case 203:
                actionStr = String.format("%s %s入库了快盆包%s", userName, phoneNumber, lastZipCode);
                break;
            case 253:
                actionStr = String.format("%s %s确认了快盆%s", userName, phoneNumber, lastZipCode);
                break;
            case 901:
                actionStr = String.format("%s %s设置管理员", userName, phoneNumber);
                break;
            case 905:
                actionStr = String.format("%s %s注销网点用户", userName, phoneNumber);
                break;
            case 906:
                actionStr = String.format("%s %s注销管理员", userName, phoneNumber);
                break;
            case 910:
                // 910 is the only code whose text includes postName.
                actionStr = String.format("%s %s申请成为%s网点用户", userName, phoneNumber, postName);
                break;
            case 911:
                actionStr = String.format("同意%s %s加入网点申请", userName, phoneNumber);
                break;
            case 912:
                actionStr = String.format("拒绝%s %s加入网点申请", userName, phoneNumber);
                break;
            // 913 has no template, so it returns the empty string.
            case 913:
                break;
            case 914:
                actionStr = String.format("增加了用户%s %s", userName, phoneNumber);
                break;
            case 915:
                actionStr = String.format("删除了用户%s %s", userName, phoneNumber);
                break;
            case 916:
                actionStr = String.format("修改了用户%s %s", userName, phoneNumber);
                break;
            case 917:
                actionStr = String.format("转让管理员给%s %s", userName, phoneNumber);
                break;
            case 918:
                actionStr = String.format("%s %s 设置网点允许申请为开", userName, phoneNumber);
                break;
            case 919:
                actionStr = String.format("%s %s 设置网点允许申请为关", userName, phoneNumber);
                break;
        }
        return actionStr;
    }

}
