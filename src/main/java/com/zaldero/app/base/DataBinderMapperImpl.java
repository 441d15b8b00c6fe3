/*
 * Maps the base module's Android layout resource ids and view tags to their data binding classes,
 * and maps binding-variable ids to their names. getDataBinder turns a layout id into a small dense
 * internal id through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the
 * one string expected for that layout, and only after that constructs the matching binding with
 * the given component and view. getLayoutId goes the other way, from a tag string to a layout id,
 * through InnerLayoutIdLookup, and convertBrIdToString turns a numeric variable id into its name
 * through InnerBrLookup. The tag strings, internal ids and layout ids must stay in step across
 * both layout tables and the switch, and collectDependencies returns the mappers of the modules
 * these bindings rely on.
 */
package com.zaldero.app.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.databinding.IncludeBaseEmployerOrderContentBindingImpl;
import com.zaldero.app.base.databinding.IncludeBaseOrderHeadBindingImpl;
import com.zaldero.app.base.databinding.IncludeBaseWorkerOrderContentBindingImpl;
import com.zaldero.app.base.databinding.IncludeCenterOperationBindingImpl;
import com.zaldero.app.base.databinding.IncludeEmployerOrderCreateProblemBindingImpl;
import com.zaldero.app.base.databinding.IncludeHeadBindingImpl;
import com.zaldero.app.base.databinding.IncludeMarginCardBindingImpl;
import com.zaldero.app.base.databinding.IncludeMySalaryBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderCardViewBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderDetailAddressBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderDetailAssessmentBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderDetailCardBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderDetailEmployerBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderDetailGalleryBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderDetailHistoryBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderDetailMoneyBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderDetailWorkInfoBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderDetailWorkTimeBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderInfoCardBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderOperationItemBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderStatusChooseWorkerBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderStatusMarginBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderStatusNotifyBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderStatusOperationBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderStatusOrderBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderStatusStatusBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderStatusTimeDownBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderStatusWorkerBindingImpl;
import com.zaldero.app.base.databinding.IncludeOrderStatusWorkerMoneyBindingImpl;
import com.zaldero.app.base.databinding.IncludeWorkerTagBindingImpl;
import com.zaldero.app.base.databinding.LayoutOrderCountdownCardBindingImpl;
import com.zaldero.app.base.databinding.ListitemOrderStatusChooseWorkerBindingImpl;
import com.zaldero.app.base.databinding.ListitemOrderStatusWorkerBindingImpl;
import com.zaldero.app.base.databinding.WidgetOrderCreditDepositBindingImpl;
import com.zaldero.app.base.databinding.WidgetOrderImageFuncBindingImpl;
import com.zaldero.app.base.databinding.WidgetOrderStatusFuncBindingImpl;
import com.zaldero.app.base.databinding.WidgetSimpleOrderBriefBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the data binding runtime can query this module about
 * its layouts. Every lookup table is static and is filled once, when this class or its nested
 * holder is first initialized, so instances hold no state and the methods need no particular call
 * order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run densely from 1 to 37, one per layout. Zero is left out because
   * SparseIntArray.get answers 0 for a key it does not hold, and getDataBinder reads 0 as an
   * unknown layout. Adding a layout needs a new constant, a put in the static block, a switch case
   * and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_INCLUDEBASEEMPLOYERORDERCONTENT = 1;

  private static final int LAYOUT_INCLUDEBASEORDERHEAD = 2;

  private static final int LAYOUT_INCLUDEBASEWORKERORDERCONTENT = 3;

  private static final int LAYOUT_INCLUDECENTEROPERATION = 4;

  private static final int LAYOUT_INCLUDEEMPLOYERORDERCREATEPROBLEM = 5;

  private static final int LAYOUT_INCLUDEHEAD = 6;

  private static final int LAYOUT_INCLUDEMARGINCARD = 7;

  private static final int LAYOUT_INCLUDEMYSALARY = 8;

  private static final int LAYOUT_INCLUDEORDERCARDVIEW = 9;

  private static final int LAYOUT_INCLUDEORDERDETAILADDRESS = 10;

  private static final int LAYOUT_INCLUDEORDERDETAILASSESSMENT = 11;

  private static final int LAYOUT_INCLUDEORDERDETAILCARD = 12;

  private static final int LAYOUT_INCLUDEORDERDETAILEMPLOYER = 13;

  private static final int LAYOUT_INCLUDEORDERDETAILGALLERY = 14;

  private static final int LAYOUT_INCLUDEORDERDETAILHISTORY = 15;

  private static final int LAYOUT_INCLUDEORDERDETAILMONEY = 16;

  private static final int LAYOUT_INCLUDEORDERDETAILWORKINFO = 17;

  private static final int LAYOUT_INCLUDEORDERDETAILWORKTIME = 18;

  private static final int LAYOUT_INCLUDEORDERINFOCARD = 19;

  private static final int LAYOUT_INCLUDEORDEROPERATIONITEM = 20;

  private static final int LAYOUT_INCLUDEORDERSTATUSCHOOSEWORKER = 21;

  private static final int LAYOUT_INCLUDEORDERSTATUSMARGIN = 22;

  private static final int LAYOUT_INCLUDEORDERSTATUSNOTIFY = 23;

  private static final int LAYOUT_INCLUDEORDERSTATUSOPERATION = 24;

  private static final int LAYOUT_INCLUDEORDERSTATUSORDER = 25;

  private static final int LAYOUT_INCLUDEORDERSTATUSSTATUS = 26;

  private static final int LAYOUT_INCLUDEORDERSTATUSTIMEDOWN = 27;

  private static final int LAYOUT_INCLUDEORDERSTATUSWORKER = 28;

  private static final int LAYOUT_INCLUDEORDERSTATUSWORKERMONEY = 29;

  private static final int LAYOUT_INCLUDEWORKERTAG = 30;

  /**
   * Layouts with the layout_, listitem_ and widget_ prefixes share one numbering with the include_
   * layouts, and the prefix changes nothing about how they are looked up.
   */
  private static final int LAYOUT_LAYOUTORDERCOUNTDOWNCARD = 31;

  private static final int LAYOUT_LISTITEMORDERSTATUSCHOOSEWORKER = 32;

  private static final int LAYOUT_LISTITEMORDERSTATUSWORKER = 33;

  private static final int LAYOUT_WIDGETORDERCREDITDEPOSIT = 34;

  private static final int LAYOUT_WIDGETORDERIMAGEFUNC = 35;

  private static final int LAYOUT_WIDGETORDERSTATUSFUNC = 36;

  /**
   * This is the highest internal id, and it equals the number of layouts, which is also the
   * initial capacity given to both layout tables.
   */
  private static final int LAYOUT_WIDGETSIMPLEORDERBRIEF = 37;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The switch in
   * getDataBinder works on these fixed small values because R.layout fields cannot serve as case
   * labels when they are not compile-time constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // These puts run once at class initialization. Each put pairs a layout with its own constant,
    // so if two layouts were given the same constant, both would reach one case and the tag check
    // would reject one of them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_base_employer_order_content, LAYOUT_INCLUDEBASEEMPLOYERORDERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_base_order_head, LAYOUT_INCLUDEBASEORDERHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_base_worker_order_content, LAYOUT_INCLUDEBASEWORKERORDERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_center_operation, LAYOUT_INCLUDECENTEROPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_employer_order_create_problem, LAYOUT_INCLUDEEMPLOYERORDERCREATEPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_head, LAYOUT_INCLUDEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_margin_card, LAYOUT_INCLUDEMARGINCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_my_salary, LAYOUT_INCLUDEMYSALARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_card_view, LAYOUT_INCLUDEORDERCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_detail_address, LAYOUT_INCLUDEORDERDETAILADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_detail_assessment, LAYOUT_INCLUDEORDERDETAILASSESSMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_detail_card, LAYOUT_INCLUDEORDERDETAILCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_detail_employer, LAYOUT_INCLUDEORDERDETAILEMPLOYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_detail_gallery, LAYOUT_INCLUDEORDERDETAILGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_detail_history, LAYOUT_INCLUDEORDERDETAILHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_detail_money, LAYOUT_INCLUDEORDERDETAILMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_detail_work_info, LAYOUT_INCLUDEORDERDETAILWORKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_detail_work_time, LAYOUT_INCLUDEORDERDETAILWORKTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_info_card, LAYOUT_INCLUDEORDERINFOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_operation_item, LAYOUT_INCLUDEORDEROPERATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_choose_worker, LAYOUT_INCLUDEORDERSTATUSCHOOSEWORKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_margin, LAYOUT_INCLUDEORDERSTATUSMARGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_notify, LAYOUT_INCLUDEORDERSTATUSNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_operation, LAYOUT_INCLUDEORDERSTATUSOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_order, LAYOUT_INCLUDEORDERSTATUSORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_status, LAYOUT_INCLUDEORDERSTATUSSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_time_down, LAYOUT_INCLUDEORDERSTATUSTIMEDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_worker, LAYOUT_INCLUDEORDERSTATUSWORKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_order_status_worker_money, LAYOUT_INCLUDEORDERSTATUSWORKERMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_worker_tag, LAYOUT_INCLUDEWORKERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_countdown_card, LAYOUT_LAYOUTORDERCOUNTDOWNCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_order_status_choose_worker, LAYOUT_LISTITEMORDERSTATUSCHOOSEWORKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_order_status_worker, LAYOUT_LISTITEMORDERSTATUSWORKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_order_credit_deposit, LAYOUT_WIDGETORDERCREDITDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_order_image_func, LAYOUT_WIDGETORDERIMAGEFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_order_status_func, LAYOUT_WIDGETORDERSTATUSFUNC);
    // This is the last of 37 entries. A layout missing from this block falls through to the null
    // return in getDataBinder even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_simple_order_brief, LAYOUT_WIDGETSIMPLEORDERBRIEF);
  }

  /**
   * Builds the binding for a layout with a single root view. For example, layoutId
   * R.layout.include_head maps to 6, the view's tag must then equal "layout/include_head_0", and
   * an IncludeHeadBindingImpl is returned. For a layout not listed here the view is never read and
   * the result is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, and the next test treats 0 as a layout this mapper does not own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so any listed layout whose root view carries no tag
      // fails here instead of inside its case.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException, while a wrong tag raises
        // IllegalArgumentException, so a caller catching only the latter will not catch this case.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and otherwise throws IllegalArgumentException
      // naming the received tag. The comparison uses String.equals, so a tag that is not a String
      // never matches. No case falls through, since every branch either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDEBASEEMPLOYERORDERCONTENT: {
          // The expected tag must be the same string that InnerLayoutIdLookup maps to this layout,
          // so renaming a tag means changing it in both places.
          if ("layout/include_base_employer_order_content_0".equals(tag)) {
            return new IncludeBaseEmployerOrderContentBindingImpl(component, view);
          }
          // A view tagged for a different layout ends here rather than being bound with the wrong
          // binding class.
          throw new IllegalArgumentException("The tag for include_base_employer_order_content is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBASEORDERHEAD: {
          if ("layout/include_base_order_head_0".equals(tag)) {
            return new IncludeBaseOrderHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_base_order_head is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBASEWORKERORDERCONTENT: {
          if ("layout/include_base_worker_order_content_0".equals(tag)) {
            return new IncludeBaseWorkerOrderContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_base_worker_order_content is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECENTEROPERATION: {
          if ("layout/include_center_operation_0".equals(tag)) {
            return new IncludeCenterOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_center_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEEMPLOYERORDERCREATEPROBLEM: {
          if ("layout/include_employer_order_create_problem_0".equals(tag)) {
            return new IncludeEmployerOrderCreateProblemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_employer_order_create_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHEAD: {
          if ("layout/include_head_0".equals(tag)) {
            return new IncludeHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_head is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMARGINCARD: {
          if ("layout/include_margin_card_0".equals(tag)) {
            return new IncludeMarginCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_margin_card is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMYSALARY: {
          if ("layout/include_my_salary_0".equals(tag)) {
            return new IncludeMySalaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_my_salary is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERCARDVIEW: {
          if ("layout/include_order_card_view_0".equals(tag)) {
            return new IncludeOrderCardViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_card_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERDETAILADDRESS: {
          if ("layout/include_order_detail_address_0".equals(tag)) {
            return new IncludeOrderDetailAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_detail_address is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERDETAILASSESSMENT: {
          if ("layout/include_order_detail_assessment_0".equals(tag)) {
            return new IncludeOrderDetailAssessmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_detail_assessment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERDETAILCARD: {
          if ("layout/include_order_detail_card_0".equals(tag)) {
            return new IncludeOrderDetailCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_detail_card is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERDETAILEMPLOYER: {
          if ("layout/include_order_detail_employer_0".equals(tag)) {
            return new IncludeOrderDetailEmployerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_detail_employer is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERDETAILGALLERY: {
          if ("layout/include_order_detail_gallery_0".equals(tag)) {
            return new IncludeOrderDetailGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_detail_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERDETAILHISTORY: {
          if ("layout/include_order_detail_history_0".equals(tag)) {
            return new IncludeOrderDetailHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_detail_history is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERDETAILMONEY: {
          if ("layout/include_order_detail_money_0".equals(tag)) {
            return new IncludeOrderDetailMoneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_detail_money is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERDETAILWORKINFO: {
          if ("layout/include_order_detail_work_info_0".equals(tag)) {
            return new IncludeOrderDetailWorkInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_detail_work_info is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERDETAILWORKTIME: {
          if ("layout/include_order_detail_work_time_0".equals(tag)) {
            return new IncludeOrderDetailWorkTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_detail_work_time is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERINFOCARD: {
          if ("layout/include_order_info_card_0".equals(tag)) {
            return new IncludeOrderInfoCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_info_card is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDEROPERATIONITEM: {
          if ("layout/include_order_operation_item_0".equals(tag)) {
            return new IncludeOrderOperationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_operation_item is invalid. Received: " + tag);
        }
        // Tags are compared as whole strings, so this include form and the listitem form of
        // choose_worker, which share most of their name, cannot be taken for each other.
        case  LAYOUT_INCLUDEORDERSTATUSCHOOSEWORKER: {
          if ("layout/include_order_status_choose_worker_0".equals(tag)) {
            return new IncludeOrderStatusChooseWorkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_status_choose_worker is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERSTATUSMARGIN: {
          if ("layout/include_order_status_margin_0".equals(tag)) {
            return new IncludeOrderStatusMarginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_status_margin is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERSTATUSNOTIFY: {
          if ("layout/include_order_status_notify_0".equals(tag)) {
            return new IncludeOrderStatusNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_status_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERSTATUSOPERATION: {
          if ("layout/include_order_status_operation_0".equals(tag)) {
            return new IncludeOrderStatusOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_status_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERSTATUSORDER: {
          if ("layout/include_order_status_order_0".equals(tag)) {
            return new IncludeOrderStatusOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_status_order is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERSTATUSSTATUS: {
          if ("layout/include_order_status_status_0".equals(tag)) {
            return new IncludeOrderStatusStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_status_status is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERSTATUSTIMEDOWN: {
          if ("layout/include_order_status_time_down_0".equals(tag)) {
            return new IncludeOrderStatusTimeDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_status_time_down is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERSTATUSWORKER: {
          if ("layout/include_order_status_worker_0".equals(tag)) {
            return new IncludeOrderStatusWorkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_status_worker is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEORDERSTATUSWORKERMONEY: {
          if ("layout/include_order_status_worker_money_0".equals(tag)) {
            return new IncludeOrderStatusWorkerMoneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_order_status_worker_money is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEWORKERTAG: {
          if ("layout/include_worker_tag_0".equals(tag)) {
            return new IncludeWorkerTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_worker_tag is invalid. Received: " + tag);
        }
        // This layout's file name itself starts with layout_, so its expected tag begins
        // "layout/layout_", with the directory part and the file name both present.
        case  LAYOUT_LAYOUTORDERCOUNTDOWNCARD: {
          if ("layout/layout_order_countdown_card_0".equals(tag)) {
            return new LayoutOrderCountdownCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_countdown_card is invalid. Received: " + tag);
        }
        // List-item layouts take the same single-view path as the include layouts, one root view
        // per call.
        case  LAYOUT_LISTITEMORDERSTATUSCHOOSEWORKER: {
          if ("layout/listitem_order_status_choose_worker_0".equals(tag)) {
            return new ListitemOrderStatusChooseWorkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_order_status_choose_worker is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMORDERSTATUSWORKER: {
          if ("layout/listitem_order_status_worker_0".equals(tag)) {
            return new ListitemOrderStatusWorkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_order_status_worker is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETORDERCREDITDEPOSIT: {
          if ("layout/widget_order_credit_deposit_0".equals(tag)) {
            return new WidgetOrderCreditDepositBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_order_credit_deposit is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETORDERIMAGEFUNC: {
          if ("layout/widget_order_image_func_0".equals(tag)) {
            return new WidgetOrderImageFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_order_image_func is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETORDERSTATUSFUNC: {
          if ("layout/widget_order_status_func_0".equals(tag)) {
            return new WidgetOrderStatusFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_order_status_func is invalid. Received: " + tag);
        }
        // This is the last case, for internal id 37. An internal id without a case would leave the
        // switch and reach the null return below.
        case  LAYOUT_WIDGETSIMPLEORDERBRIEF: {
          if ("layout/widget_simple_order_brief_0".equals(tag)) {
            return new WidgetSimpleOrderBriefBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_simple_order_brief is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an id absent from INTERNAL_LAYOUT_ID_LOOKUP, because every listed layout
    // either returns a binding or throws above.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. Only the first view's tag is read, and the
   * tags of the other views are ignored.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup, and the same rule that 0 means an unknown layout, as the single-view
    // method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module has a case here, so a listed layout whose first view is tagged
      // leaves the switch and this method returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to a layout id, the inverse of the tag check in
   * getDataBinder. For example, "layout/include_worker_tag_0" gives R.layout.include_worker_tag,
   * while "layout/include_worker_tag_1" or null gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap yields null for an unknown tag, so the boxed value is tested before unboxing,
    // because unboxing a null Integer would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name; for example, 21 gives "orderBean". An id outside
   * 0..44, including any negative id, gives null because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh list with new mapper instances on every call, so callers may keep or modify
   * the result without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The framework module's mapper resolves that module's own layouts and variable ids, which do
    // not appear in any table of this class.
    result.add(new com.weldatro.framework.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-id names used by convertBrIdToString. Because it is a nested static class,
   * its table is built on the first call that reads it rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * There are 45 entries with ids 0..44, dense and in ascending name order after "_all".
     * Renumbering them changes which names existing ids resolve to.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(45);

    static {
      // A lookup of 0 returns "_all", so here 0 is a valid id, unlike in the layout table, where 0
      // means unknown.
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
      // This is the highest id, so convertBrIdToString returns null for 45 and above.
      sKeys.put(44, "workerNum");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId. Like InnerBrLookup, it is filled on first
   * use, and its 37 entries mirror INTERNAL_LAYOUT_ID_LOOKUP with tag strings in place of internal
   * ids.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings, so lookups are exact and case-sensitive, and a tag with any other
     * prefix or suffix misses, making getLayoutId return 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Each key is the same literal that the matching getDataBinder case compares against, and
      // each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/include_base_employer_order_content_0", com.zaldero.app.base.R.layout.include_base_employer_order_content);
      sKeys.put("layout/include_base_order_head_0", com.zaldero.app.base.R.layout.include_base_order_head);
      sKeys.put("layout/include_base_worker_order_content_0", com.zaldero.app.base.R.layout.include_base_worker_order_content);
      sKeys.put("layout/include_center_operation_0", com.zaldero.app.base.R.layout.include_center_operation);
      sKeys.put("layout/include_employer_order_create_problem_0", com.zaldero.app.base.R.layout.include_employer_order_create_problem);
      sKeys.put("layout/include_head_0", com.zaldero.app.base.R.layout.include_head);
      sKeys.put("layout/include_margin_card_0", com.zaldero.app.base.R.layout.include_margin_card);
      sKeys.put("layout/include_my_salary_0", com.zaldero.app.base.R.layout.include_my_salary);
      sKeys.put("layout/include_order_card_view_0", com.zaldero.app.base.R.layout.include_order_card_view);
      sKeys.put("layout/include_order_detail_address_0", com.zaldero.app.base.R.layout.include_order_detail_address);
      sKeys.put("layout/include_order_detail_assessment_0", com.zaldero.app.base.R.layout.include_order_detail_assessment);
      sKeys.put("layout/include_order_detail_card_0", com.zaldero.app.base.R.layout.include_order_detail_card);
      sKeys.put("layout/include_order_detail_employer_0", com.zaldero.app.base.R.layout.include_order_detail_employer);
      sKeys.put("layout/include_order_detail_gallery_0", com.zaldero.app.base.R.layout.include_order_detail_gallery);
      sKeys.put("layout/include_order_detail_history_0", com.zaldero.app.base.R.layout.include_order_detail_history);
      sKeys.put("layout/include_order_detail_money_0", com.zaldero.app.base.R.layout.include_order_detail_money);
      sKeys.put("layout/include_order_detail_work_info_0", com.zaldero.app.base.R.layout.include_order_detail_work_info);
      sKeys.put("layout/include_order_detail_work_time_0", com.zaldero.app.base.R.layout.include_order_detail_work_time);
      sKeys.put("layout/include_order_info_card_0", com.zaldero.app.base.R.layout.include_order_info_card);
      sKeys.put("layout/include_order_operation_item_0", com.zaldero.app.base.R.layout.include_order_operation_item);
      sKeys.put("layout/include_order_status_choose_worker_0", com.zaldero.app.base.R.layout.include_order_status_choose_worker);
      sKeys.put("layout/include_order_status_margin_0", com.zaldero.app.base.R.layout.include_order_status_margin);
      sKeys.put("layout/include_order_status_notify_0", com.zaldero.app.base.R.layout.include_order_status_notify);
      sKeys.put("layout/include_order_status_operation_0", com.zaldero.app.base.R.layout.include_order_status_operation);
      sKeys.put("layout/include_order_status_order_0", com.zaldero.app.base.R.layout.include_order_status_order);
      sKeys.put("layout/include_order_status_status_0", com.zaldero.app.base.R.layout.include_order_status_status);
      sKeys.put("layout/include_order_status_time_down_0", com.zaldero.app.base.R.layout.include_order_status_time_down);
      sKeys.put("layout/include_order_status_worker_0", com.zaldero.app.base.R.layout.include_order_status_worker);
      sKeys.put("layout/include_order_status_worker_money_0", com.zaldero.app.base.R.layout.include_order_status_worker_money);
      sKeys.put("layout/include_worker_tag_0", com.zaldero.app.base.R.layout.include_worker_tag);
      sKeys.put("layout/layout_order_countdown_card_0", com.zaldero.app.base.R.layout.layout_order_countdown_card);
      sKeys.put("layout/listitem_order_status_choose_worker_0", com.zaldero.app.base.R.layout.listitem_order_status_choose_worker);
      sKeys.put("layout/listitem_order_status_worker_0", com.zaldero.app.base.R.layout.listitem_order_status_worker);
      sKeys.put("layout/widget_order_credit_deposit_0", com.zaldero.app.base.R.layout.widget_order_credit_deposit);
      sKeys.put("layout/widget_order_image_func_0", com.zaldero.app.base.R.layout.widget_order_image_func);
      sKeys.put("layout/widget_order_status_func_0", com.zaldero.app.base.R.layout.widget_order_status_func);
      // This is the last entry. A layout added to getDataBinder but not here would still bind by
      // layout id, yet getLayoutId would not recognise its tag.
      sKeys.put("layout/widget_simple_order_brief_0", com.zaldero.app.base.R.layout.widget_simple_order_brief);
    }
  }
}
