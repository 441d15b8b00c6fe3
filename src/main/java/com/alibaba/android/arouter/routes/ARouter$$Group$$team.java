/*
 * Registers the ten activity destinations of the "team" routing group with ARouter by filling the
 * map it is handed, keyed by path. Each entry pairs a path with the activity class that opens for
 * it. The map belongs to the caller, and a put on a key that already exists replaces the earlier
 * entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldero.team.ui.activity.ApplyResultActivity;
import com.zaldero.team.ui.activity.FormTeamInfoActivity;
import com.zaldero.team.ui.activity.TeamDetailActivity;
import com.zaldero.team.ui.activity.TeamListActivity;
import com.zaldero.team.ui.activity.TeamSearchTypeActivity;
import com.zaldero.team.ui.activity.WorkPriceInputActivity;
import com.zaldero.team.ui.activity.WorkTimeActivity;
import com.zaldero.team.ui.activity.WorkTypeFormActivity;
import com.zaldero.team.ui.activity.WorkTypeInfoActivity;
import com.zaldero.team.ui.activity.WorkTypeManageActivity;

import java.util.Map;

public class ARouter$$Group$$team implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes the type, destination class, path, group, parameter-type map, priority
    // and extra. Every entry here repeats its key as the path, uses group "team", passes null for
    // parameter types, and keeps -1 and Integer.MIN_VALUE unchanged.
    atlas.put("/team/apply_result", RouteMeta.build(RouteType.ACTIVITY, ApplyResultActivity.class, "/team/apply_result", "team", null, -1, Integer.MIN_VALUE));
    atlas.put("/team/detail", RouteMeta.build(RouteType.ACTIVITY, TeamDetailActivity.class, "/team/detail", "team", null, -1, Integer.MIN_VALUE));
    atlas.put("/team/info", RouteMeta.build(RouteType.ACTIVITY, FormTeamInfoActivity.class, "/team/info", "team", null, -1, Integer.MIN_VALUE));
    atlas.put("/team/list", RouteMeta.build(RouteType.ACTIVITY, TeamListActivity.class, "/team/list", "team", null, -1, Integer.MIN_VALUE));
    atlas.put("/team/price_input", RouteMeta.build(RouteType.ACTIVITY, WorkPriceInputActivity.class, "/team/price_input", "team", null, -1, Integer.MIN_VALUE));
    atlas.put("/team/work_time", RouteMeta.build(RouteType.ACTIVITY, WorkTimeActivity.class, "/team/work_time", "team", null, -1, Integer.MIN_VALUE));
    atlas.put("/team/work_type_form", RouteMeta.build(RouteType.ACTIVITY, WorkTypeFormActivity.class, "/team/work_type_form", "team", null, -1, Integer.MIN_VALUE));
    atlas.put("/team/work_type_info", RouteMeta.build(RouteType.ACTIVITY, WorkTypeInfoActivity.class, "/team/work_type_info", "team", null, -1, Integer.MIN_VALUE));
    atlas.put("/team/work_type_manage", RouteMeta.build(RouteType.ACTIVITY, WorkTypeManageActivity.class, "/team/work_type_manage", "team", null, -1, Integer.MIN_VALUE));
    // The key names a search route, but the destination is TeamSearchTypeActivity. Callers
    // navigate by the key string, so renaming the key breaks them even if the class stays the
    // same.
    atlas.put("/team/work_type_search", RouteMeta.build(RouteType.ACTIVITY, TeamSearchTypeActivity.class, "/team/work_type_search", "team", null, -1, Integer.MIN_VALUE));
  }
}
