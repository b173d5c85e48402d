/*
 * One entry of an operation history: who acted, what, where and when, and which items were
 * involved. getAction builds the action line from an action code; the agent variants add the
 * agent's name and the end of the phone number.
 */
package sjz.cn.bill.dman.pack_manage.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.common.Utils;

public class OperationRecordBean implements Serializable {

    public String userInfo;
    public int action;
    public String content;

    public String location;
    public String updateTime;
    public String agentInfo;
    public String agentUserName;

    public String agentPhoneNumber;

    /**
     * A null agent becomes an empty string. Codes not listed return "". A null packLastZipCode is
     * joined in as "null". Example: 200 with "123456789012" gives "打包123456789012". The agent
     * cases pass the phone number and 4 to Utils.getPhoneLastWithDes.
     */
    public static String getAction(int action, String agent, String agentPhoneNumber, String packLastZipCode) {
        String agentStr = "";
        String mAgent = agent == null ? "" : agent;
        switch (action) {
            case OPERATION_ACTION_PACK:
                agentStr = "打包" + packLastZipCode;
                break;
            case OPERATION_ACTION_UNPACK:
                agentStr = "解包" + packLastZipCode;
                break;
            case OPERATION_ACTION_PACK_AGIENT:
                agentStr = String.format("打包%s(%s %s)", packLastZipCode, mAgent, Utils.getPhoneLastWithDes("", agentPhoneNumber, 4));
                break;
            case OPERATION_ACTION_UNPACK_AGIENT:
                agentStr = String.format("解包%s(%s %s)", packLastZipCode, mAgent, Utils.getPhoneLastWithDes("", agentPhoneNumber, 4));

                break;

            case OPERATION_ACTION_UPDATE_AGIENT:
                agentStr = String.format("更新%s(%s %s)", packLastZipCode, mAgent, Utils.getPhoneLastWithDes("", agentPhoneNumber, 4));

                break;

            case OPERATION_ACTION_UPDATE:
                agentStr = "更新包" + packLastZipCode;
                break;

            case OPERATION_ACTION_COLLECT:
                agentStr = "收取" + packLastZipCode;
                break;
            case OPERATION_ACTION_COLLECT_AGIENT:
                agentStr = String.format("收取%s(%s %s)", packLastZipCode, mAgent, Utils.getPhoneLastWithDes("", agentPhoneNumber, 4));
                break;

        }
        return agentStr;

    }

    /**
     * Each agent code is its plain code plus 10: 200→210, 201→211, 202→212 and 206→216.
     */
    public static final int OPERATION_ACTION_PACK = 200;
    public static final int OPERATION_ACTION_UNPACK = 201;

    public static final int OPERATION_ACTION_COLLECT = 202;

    public static final int OPERATION_ACTION_UPDATE = 206;

    public static final int OPERATION_ACTION_PACK_AGIENT = 210;
    public static final int OPERATION_ACTION_UNPACK_AGIENT = 211;

    public static final int OPERATION_ACTION_UPDATE_AGIENT = 216;
    public static final int OPERATION_ACTION_COLLECT_AGIENT = 212;

    /**
     * Wraps agentInfo in parentheses, or returns "" when it is null or empty.
     */
    public String getAgentInfo() {
        return TextUtils.isEmpty(agentInfo) ? "" : String.format("(%s)", agentInfo);
    }

    public List<LabelTypeBean> items;
    public String packLastZipCode;
    public int labelType;

    /**
     * 0 by default when the field is missing.
     */
    public int receiveAll = 0;

    public int logId;
    public String lastZipCode;
    public String specsType;//"specsType": "12气囊/袋",
}
