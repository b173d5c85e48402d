/*
 * Maps this module's layout resource ids to their data binding classes and back. The static
 * INTERNAL_LAYOUT_ID_LOOKUP table turns an R.layout id into a local id from 1 to 18. getDataBinder
 * switches on that local id, checks the root view's tag and builds the matching binding class.
 * getLayoutId goes the other way, from a tag string to an R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a binding variable id into its name through
 * InnerBrLookup. All three tables are filled once in static initializers and only read afterwards,
 * while collectDependencies returns two further mappers from other packages.
 */
package sjz.cn.bill.dman;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sjz.cn.bill.dman.databinding.ActivityOperatorRecyclableBindingImpl;
import sjz.cn.bill.dman.databinding.ActivityOperatorRecycleboxDetailBindingImpl;
import sjz.cn.bill.dman.databinding.ActivityOperatorWarnbillDetailBindingImpl;
import sjz.cn.bill.dman.databinding.ActivityRankMainBindingImpl;
import sjz.cn.bill.dman.databinding.BaseListDatabindingBindingImpl;
import sjz.cn.bill.dman.databinding.DepositoryDetailBindingImpl;
import sjz.cn.bill.dman.databinding.DepositoryItemViewBindingImpl;
import sjz.cn.bill.dman.databinding.ItemOperatorExceptionWayBindingImpl;
import sjz.cn.bill.dman.databinding.ItemOperatorResonitemBindingImpl;
import sjz.cn.bill.dman.databinding.ItemOperatorWayitemBindingImpl;
import sjz.cn.bill.dman.databinding.ItemSecurityBindingImpl;
import sjz.cn.bill.dman.databinding.ItemUnqualifiedViewBindingImpl;
import sjz.cn.bill.dman.databinding.ListTotalCountBindingImpl;
import sjz.cn.bill.dman.databinding.PicItemViewBindingImpl;
import sjz.cn.bill.dman.databinding.RankHistoryItemBindingImpl;
import sjz.cn.bill.dman.databinding.RightsItemBindingImpl;
import sjz.cn.bill.dman.databinding.UnqualifiedDetailBindingImpl;
import sjz.cn.bill.dman.databinding.UserItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 18 and exist only inside this class. 0 is kept free because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as an unknown
   * layout.
   */
  private static final int LAYOUT_ACTIVITYOPERATORRECYCLABLE = 1;

  private static final int LAYOUT_ACTIVITYOPERATORRECYCLEBOXDETAIL = 2;

  private static final int LAYOUT_ACTIVITYOPERATORWARNBILLDETAIL = 3;

  private static final int LAYOUT_ACTIVITYRANKMAIN = 4;

  private static final int LAYOUT_BASELISTDATABINDING = 5;

  private static final int LAYOUT_DEPOSITORYDETAIL = 6;

  private static final int LAYOUT_DEPOSITORYITEMVIEW = 7;

  private static final int LAYOUT_ITEMOPERATOREXCEPTIONWAY = 8;

  private static final int LAYOUT_ITEMOPERATORRESONITEM = 9;

  private static final int LAYOUT_ITEMOPERATORWAYITEM = 10;

  private static final int LAYOUT_ITEMSECURITY = 11;

  private static final int LAYOUT_ITEMUNQUALIFIEDVIEW = 12;

  private static final int LAYOUT_LISTTOTALCOUNT = 13;

  private static final int LAYOUT_PICITEMVIEW = 14;

  private static final int LAYOUT_RANKHISTORYITEM = 15;

  private static final int LAYOUT_RIGHTSITEM = 16;

  private static final int LAYOUT_UNQUALIFIEDDETAIL = 17;

  private static final int LAYOUT_USERITEM = 18;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above. The capacity of 18 matches
   * the 18 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout registered here also needs a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup. Without the case, binding falls through the switch and returns null;
    // without the tag entry, getLayoutId returns 0 for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_operator_recyclable, LAYOUT_ACTIVITYOPERATORRECYCLABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_operator_recyclebox_detail, LAYOUT_ACTIVITYOPERATORRECYCLEBOXDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_operator_warnbill_detail, LAYOUT_ACTIVITYOPERATORWARNBILLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rank_main, LAYOUT_ACTIVITYRANKMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_list_databinding, LAYOUT_BASELISTDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.depository_detail, LAYOUT_DEPOSITORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.depository_item_view, LAYOUT_DEPOSITORYITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_operator_exception_way, LAYOUT_ITEMOPERATOREXCEPTIONWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_operator_resonitem, LAYOUT_ITEMOPERATORRESONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_operator_wayitem, LAYOUT_ITEMOPERATORWAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_security, LAYOUT_ITEMSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unqualified_view, LAYOUT_ITEMUNQUALIFIEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_total_count, LAYOUT_LISTTOTALCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pic_item_view, LAYOUT_PICITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rank_history_item, LAYOUT_RANKHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rights_item, LAYOUT_RIGHTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unqualified_detail, LAYOUT_UNQUALIFIEDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_item, LAYOUT_USERITEM);
  }

  /**
   * Builds the binding for a layout with a single root. It maps the layout id to a local id,
   * requires the root view to carry a tag, and constructs the binding class only when the tag
   * equals the expected layout/<name>_0 string. For example, R.layout.item_security maps to 11, so
   * a view tagged layout/item_security_0 yields ItemSecurityBindingImpl, and any other tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table comes back as 0, which skips the whole block and gives null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other layouts
      // are never required to have one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag is treated as an error rather than given a null
        // result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYOPERATORRECYCLABLE: {
          // The constant string is the receiver of equals, so a tag that is not a String just
          // fails the match and reaches the throw below instead of failing on a cast.
          if ("layout/activity_operator_recyclable_0".equals(tag)) {
            return new ActivityOperatorRecyclableBindingImpl(component, view);
          }
          // Reached when a tag is present but names another layout or a variant other than _0. The
          // message includes the received tag.
          throw new IllegalArgumentException("The tag for activity_operator_recyclable is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPERATORRECYCLEBOXDETAIL: {
          if ("layout/activity_operator_recyclebox_detail_0".equals(tag)) {
            return new ActivityOperatorRecycleboxDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_operator_recyclebox_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPERATORWARNBILLDETAIL: {
          if ("layout/activity_operator_warnbill_detail_0".equals(tag)) {
            return new ActivityOperatorWarnbillDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_operator_warnbill_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKMAIN: {
          if ("layout/activity_rank_main_0".equals(tag)) {
            return new ActivityRankMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rank_main is invalid. Received: " + tag);
        }
        case  LAYOUT_BASELISTDATABINDING: {
          if ("layout/base_list_databinding_0".equals(tag)) {
            return new BaseListDatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_list_databinding is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITORYDETAIL: {
          if ("layout/depository_detail_0".equals(tag)) {
            return new DepositoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for depository_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITORYITEMVIEW: {
          if ("layout/depository_item_view_0".equals(tag)) {
            return new DepositoryItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for depository_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPERATOREXCEPTIONWAY: {
          if ("layout/item_operator_exception_way_0".equals(tag)) {
            return new ItemOperatorExceptionWayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_operator_exception_way is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPERATORRESONITEM: {
          if ("layout/item_operator_resonitem_0".equals(tag)) {
            return new ItemOperatorResonitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_operator_resonitem is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOPERATORWAYITEM: {
          if ("layout/item_operator_wayitem_0".equals(tag)) {
            return new ItemOperatorWayitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_operator_wayitem is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSECURITY: {
          if ("layout/item_security_0".equals(tag)) {
            return new ItemSecurityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_security is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUNQUALIFIEDVIEW: {
          if ("layout/item_unqualified_view_0".equals(tag)) {
            return new ItemUnqualifiedViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_unqualified_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTTOTALCOUNT: {
          if ("layout/list_total_count_0".equals(tag)) {
            return new ListTotalCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_total_count is invalid. Received: " + tag);
        }
        case  LAYOUT_PICITEMVIEW: {
          if ("layout/pic_item_view_0".equals(tag)) {
            return new PicItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pic_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKHISTORYITEM: {
          if ("layout/rank_history_item_0".equals(tag)) {
            return new RankHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RIGHTSITEM: {
          if ("layout/rights_item_0".equals(tag)) {
            return new RightsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rights_item is invalid. Received: " + tag);
        }
        case  LAYOUT_UNQUALIFIEDDETAIL: {
          if ("layout/unqualified_detail_0".equals(tag)) {
            return new UnqualifiedDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unqualified_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_USERITEM: {
          if ("layout/user_item_0".equals(tag)) {
            return new UserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_item is invalid. Received: " + tag);
        }
      }
    }
    // Callers get null both for layout ids unknown to this mapper and for any local id that no
    // case handles.
    return null;
  }

  /**
   * Variant for a binding that spans several root views, where only the first view's tag is read.
   * A null or empty array returns null before any lookup is made.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined, and the remaining roots are not checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout that passes the tag check still ends at the
      // null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which is the same value SparseIntArray uses for
    // "absent" in getDataBinder.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for a missing key, and that null is turned into 0 here instead of
    // being unboxed, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 2, and that null is passed straight to
    // the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below. Each call creates new instances, so
    // no list or mapper is shared between callers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.l.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Indexed by binding variable id from 0 to 2, with id 0 mapped to the name _all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "listModel");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are exactly the tag strings that getDataBinder accepts, so any tag accepted there
     * resolves here to the same R.layout id. The initial capacity of 18 rounds up to 32 buckets,
     * with a resize threshold of 24 at the default 0.75 load factor, so all 18 entries fit without
     * rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_operator_recyclable_0", R.layout.activity_operator_recyclable);
      sKeys.put("layout/activity_operator_recyclebox_detail_0", R.layout.activity_operator_recyclebox_detail);
      sKeys.put("layout/activity_operator_warnbill_detail_0", R.layout.activity_operator_warnbill_detail);
      sKeys.put("layout/activity_rank_main_0", R.layout.activity_rank_main);
      sKeys.put("layout/base_list_databinding_0", R.layout.base_list_databinding);
      sKeys.put("layout/depository_detail_0", R.layout.depository_detail);
      sKeys.put("layout/depository_item_view_0", R.layout.depository_item_view);
      sKeys.put("layout/item_operator_exception_way_0", R.layout.item_operator_exception_way);
      sKeys.put("layout/item_operator_resonitem_0", R.layout.item_operator_resonitem);
      sKeys.put("layout/item_operator_wayitem_0", R.layout.item_operator_wayitem);
      sKeys.put("layout/item_security_0", R.layout.item_security);
      sKeys.put("layout/item_unqualified_view_0", R.layout.item_unqualified_view);
      sKeys.put("layout/list_total_count_0", R.layout.list_total_count);
      sKeys.put("layout/pic_item_view_0", R.layout.pic_item_view);
      sKeys.put("layout/rank_history_item_0", R.layout.rank_history_item);
      sKeys.put("layout/rights_item_0", R.layout.rights_item);
      sKeys.put("layout/unqualified_detail_0", R.layout.unqualified_detail);
      sKeys.put("layout/user_item_0", R.layout.user_item);
    }
  }
}
