/*
 * Declares an empty class with no fields or methods.
 */
package sjz.cn.bill.dman.postal_service.adapter;

public class PostBoxBranchAdapter {
}
