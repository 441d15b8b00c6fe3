/*
 * Binds employer order rows in a list and keeps their countdown text current. The two-argument
 * convert does the full bind: it fills the order card, hides the four action views, then walks an
 * ordered chain of payStatus/orderStatus checks where the first match decides which buttons, tags
 * and status text appear. The payload overload runs only when the row is refreshed with a
 * non-empty payload list, and it redraws just tvContent and ivMore from the item's current
 * countdown fields. Visibility of tvContent is decided by the full bind, so the payload path
 * assumes a full bind has already run for that row.
 */
package com.zaldero.app.employer.ui.adapter.order

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.tencent.mmkv.MMKV
import com.weldatro.framework.extends_.color
import com.weldatro.framework.utils.DateUtil
import com.zaldero.app.base.constant.OrderOperationEnum
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.toMoney
import com.zaldero.app.base.widget.order.OrderCardView
import com.zaldero.app.employer.R
import com.zaldero.app.employer.bean.order.EmployerOrderBean
import com.zaldero.app.employer.databinding.ItemEmployerOrderListBinding
import java.math.BigDecimal

class OrderListAdapter: BaseQuickAdapter<EmployerOrderBean, BaseDataBindingHolder<ItemEmployerOrderListBinding>>(R.layout.item_employer_order_list){

    /**
     * Partial refresh that leaves the card and buttons as they are; an empty payload list draws
     * nothing here.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ItemEmployerOrderListBinding>,
        item: EmployerOrderBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()){
            val binding = holder.dataBinding
            // A positive payLastTime wins before any status is checked, so any row with this field
            // set shows the payment countdown and skips the recruiting text below.
            if (item.payLastTime != null && item.payLastTime!! > 0){
                val countDown = DateUtil.getCountDown(item.payLastTime!!)
                binding?.tvContent?.setTextColor(context.color(R.color.red))
                binding?.tvContent?.text = "${countDown}后取消订单"
                return
            }
            // Rows that are not waiting for workers keep what the full bind drew.
            if (item.payStatus != 30 || item.orderStatus != 10) return
            // When the recruiting countdown has run out or is missing, the text is cleared but the
            // view keeps the visibility the full bind gave it.
            if (item.recruitLastTime == null || item.recruitLastTime!! <= 0){
                binding?.tvContent?.text = ""
                return
            }
            binding?.tvContent?.setTextColor(context.color(R.color.color_9e))
            val countDown = DateUtil.getCountDown(item.recruitLastTime!!)
            val tips = "$countDown 接单人数(${item.workerNum}/${item.number})"
            val spTips = SpannableString(tips)
            //时间文本，两分钟内红色，否则绿色
            val spTimeTips = if (item.recruitLastTime!! <= 120 * 1000){
                ForegroundColorSpan(context.color(R.color.red))
            }else{
                ForegroundColorSpan(context.color(R.color.green))
            }
            // The span runs from index 0 up to the start of the worker-count label, so it covers
            // the countdown and the space after it but not the counts.
            spTips.setSpan(spTimeTips,0,spTips.indexOf("接单人数"),Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            binding?.tvContent?.text = spTips
            //必须在待抢单状态
            val isWaitingPush = item.orderSource == 1 &&
                    (item.offerNum ?: 0) > 0 &&
                    item.payStatus == 30 && //是否支付成功
                    item.orderStatus == 10 &&
                    ((item.recruitLastTime ?: 0L) <= 2 * 60 * 1000 || //剩余不超过2分钟时不看推送状态
                            item.pushValidStatus != 0) //是否有推送范围且在指定时间内
            //价格是否能修改
            val isEdit = item.orderSource == 1 &&
                    (item.editNum ?: 0) > 0 &&
                    item.payStatus == 30 && //是否支付成功
                    item.orderStatus == 10 &&
                    ((item.recruitLastTime ?: 0L) <= 2 * 60 * 1000 || //剩余不超过2分钟时不看推送状态
                            item.pushValidStatus != 0) //是否有推送范围且在指定时间内
            val isEmpty = (item.workerNum ?: 0) <=0 //是否有工人报价，有工人报价里面修改
            // Exactly one of these two ifs runs, so ivMore always ends up VISIBLE or GONE on this
            // path. Example: orderSource 2 with workerNum 3 makes all three flags false and hides
            // it, while a null workerNum counts as 0 and shows it.
            if (isWaitingPush || isEdit || isEmpty){
                binding?.ivMore?.visibility = View.VISIBLE
            }
            if (!isWaitingPush && !isEdit && !isEmpty){
                binding?.ivMore?.visibility = View.GONE
            }
        }
    }

    /**
     * Full bind for a row. It must leave every action view in a known state because holders are
     * reused for other orders.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ItemEmployerOrderListBinding>,
        item: EmployerOrderBean
    ) {
        val binding = holder.dataBinding
        binding?.let {
            // currentDate comes from the stored SERVICE_TIMESTAMP, defaulting to 0L when the key
            // is absent and to null when defaultMMKV() returns null. Salary is only a money amount
            // when offerType is 1, with a null totalSalary shown as 0; any other offerType gives
            // fixed text.
            binding.cardView.steValue(
                OrderCardView.OrderCardBean(
                    role = RoleEnum.EMPLOYER.role,
                    source = item.orderSource,
                    orderStatus = item.orderStatus,
                    payStatus = item.payStatus, //是否支付
                    isShowStatus = true,
                    isSimple = item.orderType == 2,
                    content = item.content,
                    startDate = item.workStartTime,
                    endDate = item.workEndTime,
                    currentDate = MMKV.defaultMMKV()?.getLong("SERVICE_TIMESTAMP", 0L),
                    salary = if (item.offerType == 1) "￥${(item.totalSalary ?: BigDecimal(0)).toMoney()}" else "工人报价",
                    workerNum = item.number ?: 0, //用工人数
                    title = item.skill,
                    address = item.workAddress,
                )
            )
            // Everything starts hidden so that a recycled holder shows no buttons or text left
            // over from the previous order; each branch below only turns on what it needs.
            binding.tvRight.visibility = View.GONE
            binding.tvLeft.visibility = View.GONE
            binding.ivMore.visibility = View.GONE
            binding.tvContent.visibility = View.GONE
            // The branches are tested in order and the first match wins, so an unpaid orderStatus
            // 10 row never reaches the recruiting branch. A row that matches none keeps only the
            // card.
            if (item.payStatus != 30 &&
                item.orderStatus == 10){
                binding.ivMore.visibility = View.VISIBLE
                binding.tvRight.visibility = View.VISIBLE
                binding.tvRight.text = "立即支付"
                // The tag stores the operation the button stands for, alongside its text, for any
                // code that reads it.
                binding.tvRight.tag = OrderOperationEnum.PAY
                // Without a positive payLastTime the payment text stays hidden, though the pay
                // button and ivMore still show.
                if (item.payLastTime != null && item.payLastTime!! > 0){
                    binding.tvContent.visibility = View.VISIBLE
                    val countDown = DateUtil.getCountDown(item.payLastTime!!)
                    binding.tvContent.setTextColor(context.color(R.color.red))
                    binding.tvContent.text = "${countDown}后取消订单"
                }
            }else if (item.payStatus == 30 &&
                item.orderStatus == 10){//待抢单
                //必须在待抢单状态
                val isWaitingPush = item.orderSource == 1 &&
                        (item.offerNum ?: 0) > 0 &&
                        item.payStatus == 30 && //是否支付成功
                        item.orderStatus == 10 &&
                        ((item.recruitLastTime ?: 0L) <= 2 * 60 * 1000 || //剩余不超过2分钟时不看推送状态
                                item.pushValidStatus != 0) //是否有推送范围且在指定时间内
                //价格是否能修改
                val isEdit = item.orderSource == 1 &&
                        (item.editNum ?: 0) > 0 &&
                        item.payStatus == 30 && //是否支付成功
                        item.orderStatus == 10 &&
                        ((item.recruitLastTime ?: 0L) <= 2 * 60 * 1000 || //剩余不超过2分钟时不看推送状态
                                item.pushValidStatus != 0) //是否有推送范围且在指定时间内
                val isEmpty = (item.workerNum ?: 0) <=0 //是否有工人报价，有工人报价里面修改
                if (isWaitingPush || isEdit || isEmpty){
                    binding.ivMore.visibility = View.VISIBLE
                }
                if (!isWaitingPush && !isEdit && !isEmpty){
                    binding.ivMore.visibility = View.GONE
                }
                binding.tvRight.visibility = View.VISIBLE
                // The if expression yields the label and sets the matching tag as a side effect.
                // Only orderSource 3 with queueStatus 10 or 20 gets the live-room action; every
                // other case chooses a worker.
                binding.tvRight.text = if (item.orderSource == 3){
                    if (item.queueStatus == 10 || item.queueStatus == 20){
                        binding.tvRight.tag = OrderOperationEnum.ENTER_LIVE
                        "进入直播"
                    }else{
                        binding.tvRight.tag = OrderOperationEnum.CHOOSE_WORKER
                        "选择工人"
                    }
                } else {
                    binding.tvRight.tag = OrderOperationEnum.CHOOSE_WORKER
                    "选择工人"
                }
                // The count text shows workerNum over number as-is, so a null field prints as
                // "null".
                if (item.recruitLastTime != null && item.recruitLastTime!! > 0){
                    binding.tvContent.visibility = View.VISIBLE
                    //计算接单倒计时
                    binding.tvContent.setTextColor(context.color(R.color.color_9e))
                    val countDown = DateUtil.getCountDown(item.recruitLastTime!!)
                    val tips = "$countDown 接单人数(${item.workerNum}/${item.number})"
                    val spTips = SpannableString(tips)
                    //时间文本，两分钟内红色，否则绿色
                    val spTimeTips = if (item.recruitLastTime!! <= 120 * 1000){
                        ForegroundColorSpan(context.color(R.color.red))
                    }else{
                        ForegroundColorSpan(context.color(R.color.green))
                    }
                    spTips.setSpan(spTimeTips,0,spTips.indexOf("接单人数"),Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    binding.tvContent.text = spTips
                }
            }else if (item.isWaitStart){
                binding.tvRight.visibility = View.VISIBLE
                binding.tvRight.text = "进入群聊"
                binding.tvRight.tag = OrderOperationEnum.CHAT_GROUP
                binding.tvLeft.visibility = View.VISIBLE
                binding.tvLeft.text = "申请完工"
                binding.tvLeft.tag = OrderOperationEnum.APPLY_COMPLETE
                binding.tvContent.visibility = View.VISIBLE
                binding.tvContent.text = "完工人数:(${item.finishNum}/${item.workerNum})"
                binding.tvContent.setTextColor(context.color(R.color.color_9e))
            }else if(item.isWaitCompleted){
                binding.tvRight.visibility = View.VISIBLE
                binding.tvRight.text = "进入群聊"
                binding.tvRight.tag = OrderOperationEnum.CHAT_GROUP
                binding.tvLeft.visibility = View.VISIBLE
                binding.tvLeft.text = "申请完工"
                binding.tvLeft.tag = OrderOperationEnum.APPLY_COMPLETE
                binding.tvContent.visibility = View.VISIBLE
                binding.tvContent.text = "完工人数:(${item.finishNum}/${item.workerNum})"
                binding.tvContent.setTextColor(context.color(R.color.color_9e))
            }else if (item.payStatus == 30 &&
                item.orderStatus == 40 &&
                item.evaluateStatus == 1 &&
                item.depositReturnStatus == 1){
                binding.tvRight.visibility = View.VISIBLE
                binding.tvRight.text = "立即评价"
                binding.tvRight.tag = OrderOperationEnum.EVALUATE
                binding.tvLeft.visibility = View.VISIBLE
                binding.tvLeft.text = "退保证金"
                binding.tvLeft.tag = OrderOperationEnum.BACK_MARGIN
            }else if (item.payStatus == 30 &&
                item.orderStatus == 40 &&
                item.evaluateStatus == 1 &&
                item.depositReturnStatus == 2){
                binding.tvRight.visibility = View.VISIBLE
                binding.tvRight.text = "立即评价"
                binding.tvRight.tag = OrderOperationEnum.EVALUATE
            }else if (item.payStatus == 30 &&
                item.orderStatus == 40 &&
                item.evaluateStatus == 2 &&
                item.depositReturnStatus == 1){
                binding.tvRight.visibility = View.VISIBLE
                binding.tvRight.text = "查看评价"
                binding.tvRight.tag = OrderOperationEnum.WATCH_EVALUATE
                binding.tvLeft.visibility = View.VISIBLE
                binding.tvLeft.text = "退保证金"
                binding.tvLeft.tag = OrderOperationEnum.BACK_MARGIN
            }else if (item.payStatus == 30 &&
                item.orderStatus == 40 &&
                item.evaluateStatus == 2 &&
                item.depositReturnStatus == 2){
                binding.tvRight.visibility = View.VISIBLE
                binding.tvRight.text = "查看评价"
                binding.tvRight.tag = OrderOperationEnum.WATCH_EVALUATE
            }else if (item.orderStatus == 50){
                binding.tvRight.visibility = View.VISIBLE
                binding.tvRight.text = "再来一单"
                binding.tvRight.tag = OrderOperationEnum.AGAIN
                binding.tvLeft.visibility = View.VISIBLE
                binding.tvLeft.text = "删除订单"
                binding.tvLeft.tag = OrderOperationEnum.DELETE
            }
        }
    }
}
