package com.zaldero.app.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This module registers no binding layouts of its own. Its layout lookups come back empty, and
 * real bindings come from the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This array is empty, so get() returns the default 0 for every layout id. The tag checks in
   * both getDataBinder overloads therefore never throw.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Always null here, because no layout is registered with this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null views array skips the tag check instead of failing on views[0].
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the "no layout" value, without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags also give 0. The map is empty, so every tag does.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below (the served adapter library has no
    // data-binding mapper).
    ArrayList<DataBinderMapper> result = new ArrayList<>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.weldatro.framework.DataBinderMapperImpl());
    result.add(new com.zaldero.app.base.DataBinderMapperImpl());
    result.add(new com.zaldero.app.chat.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }

  private static class InnerBrLookup {
    /**
     * This is only an initial capacity; the array grows if more keys are put.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(42);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "content");
      sKeys.put(2, "createTime");
      sKeys.put(3, "data");
      sKeys.put(4, "didiNum");
      sKeys.put(5, "editNum");
      sKeys.put(6, "evaluateStatus");
      sKeys.put(7, "finishNum");
      sKeys.put(8, "funcIcon");
      sKeys.put(9, "funcText");
      sKeys.put(10, "groupId");
      sKeys.put(11, "hasBack");
      sKeys.put(12, "head");
      sKeys.put(13, "icon");
      sKeys.put(14, "liveId");
      sKeys.put(15, "name");
      sKeys.put(16, "number");
      sKeys.put(17, "offerNum");
      sKeys.put(18, "offerType");
      sKeys.put(19, "orderBean");
      sKeys.put(20, "orderNo");
      sKeys.put(21, "orderSource");
      sKeys.put(22, "orderStatus");
      sKeys.put(23, "orderStatusZh");
      sKeys.put(24, "orderType");
      sKeys.put(25, "payEndTime");
      sKeys.put(26, "payStatus");
      sKeys.put(27, "recruitEndTime");
      sKeys.put(28, "repairStatus");
      sKeys.put(29, "sex");
      sKeys.put(30, "skill");
      sKeys.put(31, "totalMoney");
      sKeys.put(32, "totalSalary");
      sKeys.put(33, "valueColor");
      sKeys.put(34, "valueLabel");
      sKeys.put(35, "valueUnit");
      sKeys.put(36, "valueValue");
      sKeys.put(37, "view");
      sKeys.put(38, "workAddress");
      sKeys.put(39, "workEndTime");
      sKeys.put(40, "workStartTime");
      sKeys.put(41, "workerNum");
    }
  }
}
