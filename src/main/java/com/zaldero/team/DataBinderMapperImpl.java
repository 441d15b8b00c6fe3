/*
 * Picks which binding class to build for an inflated view by turning a layout resource id into a
 * small local id and then checking the root view's tag. getDataBinder, getLayoutId and
 * convertBrIdToString read three static tables: INTERNAL_LAYOUT_ID_LOOKUP for resource ids,
 * InnerLayoutIdLookup for tags and InnerBrLookup for BR ids. A null or 0 result means the layout
 * or id does not belong to this module, so the mappers returned by collectDependencies can be
 * tried instead.
 */
package com.zaldero.team;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.team.databinding.ActivityTeamFormInfoBindingImpl;
import com.zaldero.team.databinding.ActivityTeamWorkTypeFormBindingImpl;
import com.zaldero.team.databinding.ActivityTeamWorkTypeManageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and the > 0 test
   * in getDataBinder relies on that to tell a known layout from an unknown one.
   */
  private static final int LAYOUT_ACTIVITYTEAMFORMINFO = 1;

  private static final int LAYOUT_ACTIVITYTEAMWORKTYPEFORM = 2;

  private static final int LAYOUT_ACTIVITYTEAMWORKTYPEMANAGE = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_form_info, LAYOUT_ACTIVITYTEAMFORMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_work_type_form, LAYOUT_ACTIVITYTEAMWORKTYPEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_work_type_manage, LAYOUT_ACTIVITYTEAMWORKTYPEMANAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_team_work_type_form maps to 2, so the switch takes the second
    // case. A layout from another module maps to 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTEAMFORMINFO: {
          // Only the exact tag layout/activity_team_form_info_0 builds this binding. Any other
          // non-null tag throws IllegalArgumentException, which names the tag it received.
          if ("layout/activity_team_form_info_0".equals(tag)) {
            return new ActivityTeamFormInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_team_form_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEAMWORKTYPEFORM: {
          if ("layout/activity_team_work_type_form_0".equals(tag)) {
            return new ActivityTeamWorkTypeFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_team_work_type_form is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEAMWORKTYPEMANAGE: {
          if ("layout/activity_team_work_type_manage_0".equals(tag)) {
            return new ActivityTeamWorkTypeManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_team_work_type_manage is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view has a tag still falls through
      // to null. Only the tag check can throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This reverses the tag check: it maps a root tag such as layout/activity_team_form_info_0 to
    // its layout resource id. A null or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the property name for a BR id, or null when the id has no entry, as SparseArray.get
    // does for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds three mappers, the base adapters mapper and two from other modules, so
    // layouts from those modules can also be resolved through this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.weldatro.framework.DataBinderMapperImpl());
    result.add(new com.zaldero.app.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(44);

    static {
      // These ids and names must match BR exactly, because convertBrIdToString returns these
      // strings. For example, 40 gives vm.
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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_team_form_info_0", R.layout.activity_team_form_info);
      sKeys.put("layout/activity_team_work_type_form_0", R.layout.activity_team_work_type_form);
      sKeys.put("layout/activity_team_work_type_manage_0", R.layout.activity_team_work_type_manage);
    }
  }
}
