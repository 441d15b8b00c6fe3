/*
 * Links eight layout resources to their binding classes and back. getDataBinder turns an R.layout
 * id into a local number, checks that the root view's tag is "layout/<name>_0", and builds the
 * matching BindingImpl. getLayoutId runs the other way, from a tag to an R.layout id through
 * InnerLayoutIdLookup. convertBrIdToString turns BR numbers into property names through
 * InnerBrLookup. collectDependencies returns seven further mappers from other packages.
 */
package com.zaldero.app.employer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.employer.databinding.ActivityEmployerSecurityDepositProgressBindingImpl;
import com.zaldero.app.employer.databinding.FragmentEmployerGroupOrWorkerListBindingImpl;
import com.zaldero.app.employer.databinding.FragmentEmployerOrderStatusMapBindingImpl;
import com.zaldero.app.employer.databinding.FragmentEmployerRecruitNotifyBindingImpl;
import com.zaldero.app.employer.databinding.FragmentEmployerRecruitSearchWorkerBindingImpl;
import com.zaldero.app.employer.databinding.ItemEmployerOrderListBindingImpl;
import com.zaldero.app.employer.databinding.ListitemEmployerOrderProgressBindingImpl;
import com.zaldero.app.employer.databinding.ListitemEmployerSecurityDepositBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 8 and never use 0, because SparseIntArray.get returns 0 for a
   * missing key; 0 therefore means the layout is not in this table.
   */
  private static final int LAYOUT_ACTIVITYEMPLOYERSECURITYDEPOSITPROGRESS = 1;

  private static final int LAYOUT_FRAGMENTEMPLOYERGROUPORWORKERLIST = 2;

  private static final int LAYOUT_FRAGMENTEMPLOYERORDERSTATUSMAP = 3;

  private static final int LAYOUT_FRAGMENTEMPLOYERRECRUITNOTIFY = 4;

  private static final int LAYOUT_FRAGMENTEMPLOYERRECRUITSEARCHWORKER = 5;

  private static final int LAYOUT_ITEMEMPLOYERORDERLIST = 6;

  private static final int LAYOUT_LISTITEMEMPLOYERORDERPROGRESS = 7;

  private static final int LAYOUT_LISTITEMEMPLOYERSECURITYDEPOSIT = 8;

  /**
   * Filled once in the static block with eight entries, each pairing an R.layout id with its local
   * number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_employer_security_deposit_progress, LAYOUT_ACTIVITYEMPLOYERSECURITYDEPOSITPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_employer_group_or_worker_list, LAYOUT_FRAGMENTEMPLOYERGROUPORWORKERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_employer_order_status_map, LAYOUT_FRAGMENTEMPLOYERORDERSTATUSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_employer_recruit_notify, LAYOUT_FRAGMENTEMPLOYERRECRUITNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_employer_recruit_search_worker, LAYOUT_FRAGMENTEMPLOYERRECRUITSEARCHWORKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_employer_order_list, LAYOUT_ITEMEMPLOYERORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_employer_order_progress, LAYOUT_LISTITEMEMPLOYERORDERPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_employer_security_deposit, LAYOUT_LISTITEMEMPLOYERSECURITYDEPOSIT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put in the table yields 0, fails the test below, and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag throws here, before any tag is compared.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a binding or throws, so control reaches the final return only
      // when the local number was 0.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEMPLOYERSECURITYDEPOSITPROGRESS: {
          // equals is called on the literal, so a tag that is not this exact String fails the
          // match and falls to the IllegalArgumentException.
          if ("layout/activity_employer_security_deposit_progress_0".equals(tag)) {
            return new ActivityEmployerSecurityDepositProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_employer_security_deposit_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPLOYERGROUPORWORKERLIST: {
          if ("layout/fragment_employer_group_or_worker_list_0".equals(tag)) {
            return new FragmentEmployerGroupOrWorkerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_employer_group_or_worker_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPLOYERORDERSTATUSMAP: {
          if ("layout/fragment_employer_order_status_map_0".equals(tag)) {
            return new FragmentEmployerOrderStatusMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_employer_order_status_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPLOYERRECRUITNOTIFY: {
          if ("layout/fragment_employer_recruit_notify_0".equals(tag)) {
            return new FragmentEmployerRecruitNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_employer_recruit_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPLOYERRECRUITSEARCHWORKER: {
          if ("layout/fragment_employer_recruit_search_worker_0".equals(tag)) {
            return new FragmentEmployerRecruitSearchWorkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_employer_recruit_search_worker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPLOYERORDERLIST: {
          if ("layout/item_employer_order_list_0".equals(tag)) {
            return new ItemEmployerOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_employer_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEMPLOYERORDERPROGRESS: {
          if ("layout/listitem_employer_order_progress_0".equals(tag)) {
            return new ListitemEmployerOrderProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_employer_order_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMEMPLOYERSECURITYDEPOSIT: {
          if ("layout/listitem_employer_security_deposit_0".equals(tag)) {
            return new ListitemEmployerSecurityDepositBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_employer_security_deposit is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws; otherwise
      // this method falls through and returns null for every layout id.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_employer_order_list_0" returns R.layout.item_employer_order_list;
    // a tag missing from the map gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so an id outside 0 to 44 gives null, while
    // 17 gives "name".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven mappers added below. The served adapter library has no
    // data-binding mapper; the worker's mapper joins through androidx's DataBinderMapperImpl.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The mappers are returned in this order, one instance each, created fresh on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.weldatro.framework.DataBinderMapperImpl());
    result.add(new com.zaldero.app.base.DataBinderMapperImpl());
    result.add(new com.zaldero.app.chat.DataBinderMapperImpl());
    result.add(new com.zaldero.app.forum.DataBinderMapperImpl());
    result.add(new com.zaldero.app.live.DataBinderMapperImpl());
    result.add(new com.zaldero.team.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the reverse of BR. Each key equals the value of the BR field with the same name, so a
   * new BR id needs a matching entry here or convertBrIdToString returns null for it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 45 covers ids 0 through 44, all put in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(45);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "content");
      sKeys.put(2, "createTime");
      sKeys.put(3, "data");
      sKeys.put(4, "didiNum");
      sKeys.put(5, "editNum");
      sKeys.put(6, "evaluateStatus");
      sKeys.put(7, "finishNum");
      sKeys.put(8, "formType");
      sKeys.put(9, "funcIcon");
      sKeys.put(10, "funcText");
      sKeys.put(11, "groupId");
      sKeys.put(12, "hasBack");
      sKeys.put(13, "head");
      sKeys.put(14, "icon");
      sKeys.put(15, "listType");
      sKeys.put(16, "liveId");
      sKeys.put(17, "name");
      sKeys.put(18, "number");
      sKeys.put(19, "offerNum");
      sKeys.put(20, "offerType");
      sKeys.put(21, "orderBean");
      sKeys.put(22, "orderNo");
      sKeys.put(23, "orderSource");
      sKeys.put(24, "orderStatus");
      sKeys.put(25, "orderStatusZh");
      sKeys.put(26, "orderType");
      sKeys.put(27, "payEndTime");
      sKeys.put(28, "payStatus");
      sKeys.put(29, "recruitEndTime");
      sKeys.put(30, "repairStatus");
      sKeys.put(31, "sex");
      sKeys.put(32, "skill");
      sKeys.put(33, "totalMoney");
      sKeys.put(34, "totalSalary");
      sKeys.put(35, "valueColor");
      sKeys.put(36, "valueLabel");
      sKeys.put(37, "valueUnit");
      sKeys.put(38, "valueValue");
      sKeys.put(39, "view");
      sKeys.put(40, "vm");
      sKeys.put(41, "workAddress");
      sKeys.put(42, "workEndTime");
      sKeys.put(43, "workStartTime");
      sKeys.put(44, "workerNum");
    }
  }

  /**
   * Holds the inverse of the tag checks in getDataBinder. Each string must match the literal in
   * the switch exactly, or getLayoutId returns 0 for a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds eight entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_employer_security_deposit_progress_0", R.layout.activity_employer_security_deposit_progress);
      sKeys.put("layout/fragment_employer_group_or_worker_list_0", R.layout.fragment_employer_group_or_worker_list);
      sKeys.put("layout/fragment_employer_order_status_map_0", R.layout.fragment_employer_order_status_map);
      sKeys.put("layout/fragment_employer_recruit_notify_0", R.layout.fragment_employer_recruit_notify);
      sKeys.put("layout/fragment_employer_recruit_search_worker_0", R.layout.fragment_employer_recruit_search_worker);
      sKeys.put("layout/item_employer_order_list_0", R.layout.item_employer_order_list);
      sKeys.put("layout/listitem_employer_order_progress_0", R.layout.listitem_employer_order_progress);
      sKeys.put("layout/listitem_employer_security_deposit_0", R.layout.listitem_employer_security_deposit);
    }
  }
}
