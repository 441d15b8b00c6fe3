/*
 * Lists the app's two ARouter interceptors under integer keys, which the library treats as
 * priorities. TRTCInterceptor at 10 comes before PayInterceptor at 11 in key order.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.zaldero.app.util.PayInterceptor;
import com.zaldero.app.util.TRTCInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(10, TRTCInterceptor.class);
    interceptors.put(11, PayInterceptor.class);
  }
}
