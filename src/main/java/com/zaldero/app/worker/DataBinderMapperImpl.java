/*
 * Resolves this module's five layouts to their binding classes and back. INTERNAL_LAYOUT_ID_LOOKUP
 * first turns a layout resource id into a private code from 1 to 5. getDataBinder then checks the
 * root view's tag against the one tag string that layout accepts and builds the matching
 * BindingImpl. getLayoutId runs the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString maps BR ids to names through InnerBrLookup. Both
 * inner tables are static and filled once, while collectDependencies builds fresh mappers for the
 * other modules on each call.
 */
package com.zaldero.app.worker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.worker.databinding.ActivityWorkerOrderStatusBindingImpl;
import com.zaldero.app.worker.databinding.ActivityWorkerSecurityDepositProgressBindingImpl;
import com.zaldero.app.worker.databinding.ListitemWorkerOrderListBindingImpl;
import com.zaldero.app.worker.databinding.ListitemWorkerOrderProgressBindingImpl;
import com.zaldero.app.worker.databinding.ListitemWorkerSecurityDepositBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept to mean
   * the layout is not one of these five.
   */
  private static final int LAYOUT_ACTIVITYWORKERORDERSTATUS = 1;

  private static final int LAYOUT_ACTIVITYWORKERSECURITYDEPOSITPROGRESS = 2;

  private static final int LAYOUT_LISTITEMWORKERORDERLIST = 3;

  private static final int LAYOUT_LISTITEMWORKERORDERPROGRESS = 4;

  private static final int LAYOUT_LISTITEMWORKERSECURITYDEPOSIT = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaldero.app.worker.R.layout.activity_worker_order_status, LAYOUT_ACTIVITYWORKERORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaldero.app.worker.R.layout.activity_worker_security_deposit_progress, LAYOUT_ACTIVITYWORKERSECURITYDEPOSITPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaldero.app.worker.R.layout.listitem_worker_order_list, LAYOUT_LISTITEMWORKERORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaldero.app.worker.R.layout.listitem_worker_order_progress, LAYOUT_LISTITEMWORKERORDERPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaldero.app.worker.R.layout.listitem_worker_security_deposit, LAYOUT_LISTITEMWORKERSECURITYDEPOSIT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id from another module the lookup yields 0, so the check below fails and the
    // method returns null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view bound to one of these layouts must carry a tag; without one it cannot be matched,
      // so this throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWORKERORDERSTATUS: {
          // The tag must equal this exact string. A view of another layout passed with this
          // layout's id, for example one tagged layout/listitem_worker_order_list_0, fails here
          // with an IllegalArgumentException that names the tag it received. Each case below
          // follows the same rule for its own layout.
          if ("layout/activity_worker_order_status_0".equals(tag)) {
            return new ActivityWorkerOrderStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_worker_order_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKERSECURITYDEPOSITPROGRESS: {
          if ("layout/activity_worker_security_deposit_progress_0".equals(tag)) {
            return new ActivityWorkerSecurityDepositProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_worker_security_deposit_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWORKERORDERLIST: {
          if ("layout/listitem_worker_order_list_0".equals(tag)) {
            return new ListitemWorkerOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_worker_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWORKERORDERPROGRESS: {
          if ("layout/listitem_worker_order_progress_0".equals(tag)) {
            return new ListitemWorkerOrderProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_worker_order_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWORKERSECURITYDEPOSIT: {
          if ("layout/listitem_worker_security_deposit_0".equals(tag)) {
            return new ListitemWorkerSecurityDepositBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_worker_security_deposit is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Only the first view's tag is checked. This method builds no binding and returns null for
    // every input; it throws only when that tag is null for a known layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. For example, layout/listitem_worker_order_list_0
    // gives R.layout.listitem_worker_order_list, while any other string falls to the null branch
    // below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name for a BR id, so 22 gives orderNo; an id with no entry gives null, which
    // SparseArray.get returns for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 equals the number of mappers added below (the served adapter library has
    // no data-binding mapper).
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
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
   * Kept in a nested class so the table is built only when sKeys is first read, which happens on
   * the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(44);

    static {
      // The literal 0 and BR._all are the same key; every other entry goes through its BR
      // constant, so renumbering BR keeps this table in step.
      sKeys.put(0, "_all");
      sKeys.put(BR.content, "content");
      sKeys.put(BR.createTime, "createTime");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.didiNum, "didiNum");
      sKeys.put(BR.editNum, "editNum");
      sKeys.put(BR.evaluateStatus, "evaluateStatus");
      sKeys.put(BR.finishNum, "finishNum");
      sKeys.put(BR.formType, "formType");
      sKeys.put(BR.funcIcon, "funcIcon");
      sKeys.put(BR.funcText, "funcText");
      sKeys.put(BR.groupId, "groupId");
      sKeys.put(BR.hasBack, "hasBack");
      sKeys.put(BR.head, "head");
      sKeys.put(BR.icon, "icon");
      sKeys.put(BR.listType, "listType");
      sKeys.put(BR.liveId, "liveId");
      sKeys.put(BR.name, "name");
      sKeys.put(BR.number, "number");
      sKeys.put(BR.offerNum, "offerNum");
      sKeys.put(BR.offerType, "offerType");
      sKeys.put(BR.orderBean, "orderBean");
      sKeys.put(BR.orderNo, "orderNo");
      sKeys.put(BR.orderSource, "orderSource");
      sKeys.put(BR.orderStatus, "orderStatus");
      sKeys.put(BR.orderStatusZh, "orderStatusZh");
      sKeys.put(BR.orderType, "orderType");
      sKeys.put(BR.payEndTime, "payEndTime");
      sKeys.put(BR.payStatus, "payStatus");
      sKeys.put(BR.recruitEndTime, "recruitEndTime");
      sKeys.put(BR.repairStatus, "repairStatus");
      sKeys.put(BR.sex, "sex");
      sKeys.put(BR.skill, "skill");
      sKeys.put(BR.totalMoney, "totalMoney");
      sKeys.put(BR.totalSalary, "totalSalary");
      sKeys.put(BR.valueColor, "valueColor");
      sKeys.put(BR.valueLabel, "valueLabel");
      sKeys.put(BR.valueUnit, "valueUnit");
      sKeys.put(BR.valueValue, "valueValue");
      sKeys.put(BR.view, "view");
      sKeys.put(BR.vm, "vm");
      sKeys.put(BR.workAddress, "workAddress");
      sKeys.put(BR.workEndTime, "workEndTime");
      sKeys.put(BR.workStartTime, "workStartTime");
      sKeys.put(BR.workerNum, "workerNum");
    }
  }

  /**
   * Holds the same five tag strings that getDataBinder accepts, so a tag turned into a layout id
   * here passes the tag check there when the same view is bound with that id. The table is built
   * on the first call to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_worker_order_status_0", com.zaldero.app.worker.R.layout.activity_worker_order_status);
      sKeys.put("layout/activity_worker_security_deposit_progress_0", com.zaldero.app.worker.R.layout.activity_worker_security_deposit_progress);
      sKeys.put("layout/listitem_worker_order_list_0", com.zaldero.app.worker.R.layout.listitem_worker_order_list);
      sKeys.put("layout/listitem_worker_order_progress_0", com.zaldero.app.worker.R.layout.listitem_worker_order_progress);
      sKeys.put("layout/listitem_worker_security_deposit_0", com.zaldero.app.worker.R.layout.listitem_worker_security_deposit);
    }
  }
}
