/*
 * Maps group name "team", not labour_team, to ARouter$$Group$$team, whose routes all begin with
 * "/team/", so lookups by that group find them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$labour_team implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("team", ARouter$$Group$$team.class);
  }
}
