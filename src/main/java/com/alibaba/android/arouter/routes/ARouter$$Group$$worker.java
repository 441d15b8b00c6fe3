/*
 * Registers the seventeen activity destinations of the "worker" routing group with ARouter, one
 * put per path into the caller's map. The routes cover skills, collections, nearby and found
 * orders, the order flow from detail through payment, completion and evaluation, and the security
 * deposit screens. Unlike the team group, the map key keeps mixed case while the path stored
 * inside each RouteMeta is the same string lower-cased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zaldero.app.worker.ui.activity.AddSkillActivity;
import com.zaldero.app.worker.ui.activity.MyCollectActivity;
import com.zaldero.app.worker.ui.activity.NearbyOrderActivity;
import com.zaldero.app.worker.ui.activity.SearchLocationActivity;
import com.zaldero.app.worker.ui.activity.SecurityDepositActivity;
import com.zaldero.app.worker.ui.activity.SecurityDepositProgressActivity;
import com.zaldero.app.worker.ui.activity.SkillActivity;
import com.zaldero.app.worker.ui.activity.find.FindOrderActivity;
import com.zaldero.app.worker.ui.activity.find.OrderReceiverHallActivity;
import com.zaldero.app.worker.ui.activity.order.ChooseCouponActivity;
import com.zaldero.app.worker.ui.activity.order.OrderApplyCompletionActivity;
import com.zaldero.app.worker.ui.activity.order.OrderDetailActivity;
import com.zaldero.app.worker.ui.activity.order.OrderEvaluateActivity;
import com.zaldero.app.worker.ui.activity.order.OrderEvaluateFinishActivity;
import com.zaldero.app.worker.ui.activity.order.OrderPayActivity;
import com.zaldero.app.worker.ui.activity.order.OrderReceiverEvaluateActivity;
import com.zaldero.app.worker.ui.activity.order.OrderStatusActivity;

import java.util.Map;

public class ARouter$$Group$$worker implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> map) {
    // Example: the key "/worker/AddSkillActivity" finds this entry, but the RouteMeta reports its
    // path as "/worker/addskillactivity", so code that compares a requested path with getPath()
    // must allow for the case difference. A new entry should follow the same pattern. Every line
    // below shares group "worker", a null parameter-type map, priority -1 and extra
    // Integer.MIN_VALUE.
    map.put("/worker/AddSkillActivity", RouteMeta.build(RouteType.ACTIVITY, AddSkillActivity.class, "/worker/addskillactivity", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/ChooseCouponActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseCouponActivity.class, "/worker/choosecouponactivity", "worker", null, -1, Integer.MIN_VALUE));
    // FindOrderActivity and OrderReceiverHallActivity come from a find subpackage and the order
    // screens from an order subpackage, but all of them share the single worker group.
    map.put("/worker/FindOrderActivity", RouteMeta.build(RouteType.ACTIVITY, FindOrderActivity.class, "/worker/findorderactivity", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/NearbyOrderActivity", RouteMeta.build(RouteType.ACTIVITY, NearbyOrderActivity.class, "/worker/nearbyorderactivity", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/OrderPayActivity", RouteMeta.build(RouteType.ACTIVITY, OrderPayActivity.class, "/worker/orderpayactivity", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/OrderReceiverHallActivity", RouteMeta.build(RouteType.ACTIVITY, OrderReceiverHallActivity.class, "/worker/orderreceiverhallactivity", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/SearchLocationActivity", RouteMeta.build(RouteType.ACTIVITY, SearchLocationActivity.class, "/worker/searchlocationactivity", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/SkillActivity", RouteMeta.build(RouteType.ACTIVITY, SkillActivity.class, "/worker/skillactivity", "worker", null, -1, Integer.MIN_VALUE));
    // From here on, keys switch from activity class names to camel-case route names such as
    // myCollect. The stored path is still lower-cased the same way.
    map.put("/worker/myCollect", RouteMeta.build(RouteType.ACTIVITY, MyCollectActivity.class, "/worker/mycollect", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/orderApplyCompletion", RouteMeta.build(RouteType.ACTIVITY, OrderApplyCompletionActivity.class, "/worker/orderapplycompletion", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/orderDetail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/worker/orderdetail", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/orderEvaluate", RouteMeta.build(RouteType.ACTIVITY, OrderEvaluateActivity.class, "/worker/orderevaluate", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/orderEvaluateFinish", RouteMeta.build(RouteType.ACTIVITY, OrderEvaluateFinishActivity.class, "/worker/orderevaluatefinish", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/orderReceiverEvaluate", RouteMeta.build(RouteType.ACTIVITY, OrderReceiverEvaluateActivity.class, "/worker/orderreceiverevaluate", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/orderStatus", RouteMeta.build(RouteType.ACTIVITY, OrderStatusActivity.class, "/worker/orderstatus", "worker", null, -1, Integer.MIN_VALUE));
    // Callers must use the exact spellings securityDeposity and securityDeposityProgress, since
    // keys match only character for character.
    map.put("/worker/securityDeposity", RouteMeta.build(RouteType.ACTIVITY, SecurityDepositActivity.class, "/worker/securitydeposity", "worker", null, -1, Integer.MIN_VALUE));
    map.put("/worker/securityDeposityProgress", RouteMeta.build(RouteType.ACTIVITY, SecurityDepositProgressActivity.class, "/worker/securitydeposityprogress", "worker", null, -1, Integer.MIN_VALUE));
  }
}
