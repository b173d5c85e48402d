/*
 * Row callbacks by position: one for an item tap, one for its option control.
 */
package sjz.cn.bill.dman.operator;

public interface ItemListener {
   void onClickItem(int pos);

   void onClickOpt(int pos);
}
