/*
 * Response payload for the message list: the unread count plus one page of entries, each with the
 * fields MessageListAdapter displays and its msgId.
 */
package sjz.cn.bill.dman.message.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class MessageListBean extends BaseResponse {
    public int unreadMsgCount;
    public List<ListBean> list;

    public static class ListBean {
        public int msgId;
        public int msgType;
        /**
         * A value of 910 makes MessageListAdapter use the operation icon.
         */
        public int action;
        public String title;
        public String content;
        public String detail;
        public String creationTime;
        public String updateTime;
        public int processStatus;
        /**
         * A value of 0 makes the adapter show the unread marker.
         */
        public int read;
    }
}
