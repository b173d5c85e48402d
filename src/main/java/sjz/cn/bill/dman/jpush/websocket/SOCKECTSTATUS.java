/*
 * Source-only annotation marking the status int passed to onStatusChanged.
 */
package sjz.cn.bill.dman.jpush.websocket;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface SOCKECTSTATUS {}
