/*
 * Maps this module's layout resources to binding objects and answers reverse lookups for the data
 * binding runtime. getDataBinder turns a layout resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building the one binding it
 * knows. getLayoutId and convertBrIdToString read from two nested tables that are built on first
 * use, and collectDependencies returns three further mappers for the runtime to consult.
 */
package com.zaldero.app.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.chat.databinding.ActivityChatCommunitySettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYCHATCOMMUNITYSETTING = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaldero.app.chat.R.layout.activity_chat_community_setting, LAYOUT_ACTIVITYCHATCOMMUNITYSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id yields 0 here and falls through to the final null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a layout variant, so this case throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHATCOMMUNITYSETTING: {
          // Only the tag ending in _0 is accepted for this layout; any other tag, for example one
          // ending in _1, reaches the IllegalArgumentException below.
          if ("layout/activity_chat_community_setting_0".equals(tag)) {
            return new ActivityChatCommunitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_community_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view whose tag could be read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the tag is checked here, so a known layout still returns null unless views[0] has no
    // tag, which throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers have a single not-found
    // result.
    if (tag == null) {
      return 0;
    }
    // Inverse of the tag check in getDataBinder: the tag string is mapped back to the layout
    // resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 44 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 with three entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.weldatro.framework.DataBinderMapperImpl());
    result.add(new com.zaldero.app.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in nested classes so each table is built only when getLayoutId or convertBrIdToString
   * first touches it, not when the mapper is created.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_chat_community_setting_0", com.zaldero.app.chat.R.layout.activity_chat_community_setting);
    }
  }

  private static class InnerBrLookup {
    /**
     * Must mirror BR exactly: each index maps to the name of the BR constant with that value, so
     * 17 resolves to "name".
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
}
