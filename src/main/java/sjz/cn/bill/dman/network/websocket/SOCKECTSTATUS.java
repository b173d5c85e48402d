/*
 * Source-only lint annotation that restricts an int to the three NotificationSocketListener status
 * constants; it has no runtime effect.
 */
package sjz.cn.bill.dman.network.websocket;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {NotificationSocketListener.SOCKECT_STATUS_OPEN,NotificationSocketListener.SOCKECT_STATUS_FAIED,NotificationSocketListener.SOCKECT_STATUS_CLOSED})
@Retention(RetentionPolicy.SOURCE)
@interface SOCKECTSTATUS {
}
