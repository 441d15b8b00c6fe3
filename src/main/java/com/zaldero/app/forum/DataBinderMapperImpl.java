/*
 * Connects this module's layouts and binding property ids to the data binding runtime. Its layout
 * lookup tables are empty, so both getDataBinder methods return null and getLayoutId returns 0 for
 * every tag. The one filled table is InnerBrLookup, which turns the ids in BR back into property
 * names. collectDependencies names three other mappers from the packages this one builds on.
 */
package com.zaldero.app.forum;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created empty and never filled here, so every get falls back to the default of 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so with the empty lookup this test is false
    // for any layoutId and the exception is not reached.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Null tells the caller that this mapper has no binding class for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is checked; a null or empty array skips the check before views[0]
    // would be read.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // The map is empty, so this lookup yields null and the method returns 0.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 44; for example, id 17 gives "name",
    // matching BR.name.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 is room to spare, since only three mappers are added.
    ArrayList<DataBinderMapper> list = new ArrayList<>(4);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.weldatro.framework.DataBinderMapperImpl());
    list.add(new com.zaldero.app.base.DataBinderMapperImpl());
    return list;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps layout tag strings to layout ids; it starts empty and nothing here adds to it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }

  private static class InnerBrLookup {
    /**
     * Capacity 45 matches the 45 entries put below, ids 0 through 44.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(45);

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
}
