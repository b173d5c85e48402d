/*
 * A callback interface with one method that takes no arguments and returns nothing.
 */
package sjz.cn.bill.dman.mybox.model;

public interface BoxCallBack {

    void onBoxCallBack();

}
