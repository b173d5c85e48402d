/*
 * Integer ids for the data-binding variables listModel and vm, with _all as 0.
 */
package sjz.cn.bill.dman;

public class BR {
  public static final int _all = 0;

  public static final int listModel = 1;

  public static final int vm = 2;
}
