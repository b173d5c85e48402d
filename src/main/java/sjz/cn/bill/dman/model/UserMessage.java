/*
 * Serializable in-app notice record with public fields; isNew defaults to 1 (unread) and msgType
 * to 1.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

/**
 * 用户信息内容，如：站内信中“通知”、“用户搜索订单提醒”、“用户申请邮政”.....等
 */

public class UserMessage implements Serializable {    //站内信消息
    public int messageId = 0;
    public String content = "";
    public int isNew = 1;          // 是否为新信息：1-最新未读 0-旧信息 已读
    public int msgType = 1;       // 信息类型
    public int receiverId;
    public String creationTime;
}
