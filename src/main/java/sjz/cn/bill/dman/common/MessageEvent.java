/*
 * Carries a type code and an arbitrary payload between parts of the app.
 */
package sjz.cn.bill.dman.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageEvent {

    /**
     * These are the type codes for messageType; a default-constructed event keeps 0, which matches
     * none of them.
     */
    public static final int MGS_EVENT_APPLY_SHOP = 0x10;  //申请门店
    public static final int MGS_EVENT_CHANGE_ROLE = 0x11;  //切换角色
    public static final int MGS_EVENT_CANCELBILL = 0x12; //取消订单
    @Retention(RetentionPolicy.SOURCE)
    @interface MessageType{}
    public int messageType=0;
    public Object message;
    public MessageEvent(){
    }
    public MessageEvent(int type,Object msg){
        this.messageType=type;
        this.message=msg;
    }
}
