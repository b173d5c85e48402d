/*
 * Empty public class that declares no fields, constructors or methods.
 */
package sjz.cn.bill.dman;

public class DataBindingInfo {
}
