/*
 * Turns an employer's order row into list-item labels and visibility. Each derived getter branches
 * on orderStatus, and most also on payStatus, depositReturnStatus, orderSource or pushValidStatus.
 * Three of them compare time fields with the value stored under "SERVICE_TIMESTAMP" in the default
 * MMKV store, falling back to the device clock when that key is absent. The compared status and
 * time fields are wrapper types, so they must be set before these getters run, because unboxing a
 * null one throws NullPointerException.
 */
package com.zaldero.app.base.bean.res;

import android.view.View;

import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;

public class EmployerOrderListVO {

    /**
     * 推送有效状态
     */
    private int pushValidStatus;

    /**
     * Boxes the primitive field, so the result is never null and is 0 until set.
     */
    public Integer getPushValidStatus() {
        return pushValidStatus;
    }

    public void setPushValidStatus(Integer pushValidStatus) {
        this.pushValidStatus = pushValidStatus;
    }

    /**
     * 订单列表 下一步
     */
    public String getOrderListItemNextStep() {
        // Payment states are tested first, so an unpaid order shows the pay label whatever its
        // order status, unless orderStatus is 50. For example, payStatus 10 with orderStatus 30
        // returns "立即支付", not the group chat label.
        if ((payStatus == 10 && orderStatus != 50)) {
            return "立即支付";
        }
        if ((payStatus == 20 && orderStatus != 50)) {
            return "支付中";
        }
        if (orderStatus == 10) {
            return "完成招工";
        }
        if (orderStatus == 20) {
            return "进入群聊";
        }
        if (orderStatus == 30) {
            return "进入群聊";
        }
        if (orderStatus == 40) {
            return "立即评价";
        }
        // Status 50 returns a single space, not an empty string.
        if (orderStatus == 50) {
            return " ";
        }
        return "orderStatus";
    }

    public String getOrderListItemSbtn(){
        // The first match wins. Status 50, or status 40 with depositReturnStatus 2, gives the
        // delete label. payStatus 30 with orderStatus 30 gives the finish-request label. Status 40
        // with depositReturnStatus 1 gives the refund label. For example, orderStatus 40 with
        // depositReturnStatus 2 returns "删除订单".
        if (orderStatus == 50) {
            return "删除订单";
        }
        if (orderStatus == 40 && depositReturnStatus == 2) {
            return "删除订单";
        }
        if (payStatus == 30 && orderStatus == 30) {
            return "申请完工";
        }
        if (orderStatus == 40 && depositReturnStatus == 1) {
            return "退保证金";
        }
        return "orderStatus";
    }

    public int getOrderListItemAssistVisibel(){

        if (orderStatus == 50) {
            return View.VISIBLE;
        }
        if (payStatus == 30 && orderStatus == 30) {
            // If workStartTime lies 60000 ms after the reference time, restTime is 60000 and the
            // view is hidden. At or after the start time it is shown.
            long currentMillis = MMKV.defaultMMKV().getLong("SERVICE_TIMESTAMP", System.currentTimeMillis());
            long restTime = workStartTime - currentMillis;

            // 尚未开工时隐藏
            if (restTime > 0) {
                return View.GONE;
            } else {
                return View.VISIBLE;
            }
        }
        if (orderStatus == 40) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * 更多 按钮状态
     */
    public boolean getMoreFuncVisible(){
        // The pay test passes only when payEndTime lies more than 0 and less than 120000 ms ahead.
        // A gap of 90000 passes both checks, -5000 fails payBolShow, and 150000 fails payBol2Mine.
        long currentMillis = MMKV.defaultMMKV().getLong("SERVICE_TIMESTAMP", System.currentTimeMillis());
        boolean payBol2Mine = payEndTime - currentMillis < 1000 * 60 * 2 ;

        boolean payBolShow = (payEndTime - currentMillis) > 0;

        if ((payStatus == 10 && orderStatus != 50) && payBol2Mine && payBolShow) {
            return true;
        }

        boolean recreuitTimeOverBol2Mine = recruitEndTime - currentMillis < 1000 * 60 * 2 ;

        boolean recruitTimeShow = (recruitEndTime - currentMillis) > 0;

        // Sources 1 and 2 use the same test. A paid order at status 10 qualifies when
        // pushValidStatus is above 0, or when recruitEndTime lies more than 0 and less than 120000
        // ms ahead.
        if ((orderSource == 1)
                && (payStatus == 30)
                && (orderStatus == 10)
                && (pushValidStatus > 0 || (recreuitTimeOverBol2Mine && recruitTimeShow))
        ) {
            return true;
        }

        if ((orderSource == 2)
                && (payStatus == 30)
                && (orderStatus == 10)
                && (pushValidStatus > 0 || (recreuitTimeOverBol2Mine && recruitTimeShow))
        ) {
            return true;
        }

        return false;
    }

    /**
     * 订单状态
     */
    private Integer orderStatus;
    /*
    评价
     */
    private Integer evaluateStatus;

    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }
    /**
     * 支付状态
     */
    private Integer payStatus;
    /**
     * 支付截止时间
     */
    private Long payEndTime;

    /**
     * 发布时间
     */
    private Long createTime;

    /**
     * 开始时间
     */
    private Long workStartTime;
    /**
     * 结束时间
     */
    private Long workEndTime;
    private Integer offerType;

    public Integer getOfferType() {
        return offerType;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    private String content;
    private String workAddress;
    private Integer number;
    private BigDecimal totalSalary;
    private Integer workerNum;
    private Long recruitEndTime;

    private Integer editNum;
    private Integer didiNum;
    private Integer offerNum;
    private Integer repairStatus;
    private Long liveId;
    private Long groupId;
    private Integer finishNum;
    private Integer depositReturnStatus;
    private String orderNo;
    private Integer orderSource;
    private String skill;
    /**
     * Defaults to 1, and workDurationHours defaults to 0, so both read as those values when never
     * set; the boxed fields stay null instead.
     */
    private int orderType = 1;
    private float workDurationHours = 0f;
    private String welfare;

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }


    /**
     * Concatenation prints a null count as "null". For status 10, workerNum 3 and number 5 give "
     * 接单人数 (3/5)", while a null workerNum gives "  接单人数 (null/5)".
     */
    public String getWorkerProcess() {
        if (orderStatus == 10) {
            return "  接单人数 ("+workerNum+"/"+number+")";
        }
        if (orderStatus == 30) {
            long currentMillis = MMKV.defaultMMKV().getLong("SERVICE_TIMESTAMP", System.currentTimeMillis());
            // Treats restTime <= 0 as started, the same boundary as getOrderListItemAssistVisibel.
            // Exactly at workStartTime both count the work as begun, and this shows finished
            // against required counts.
            long restTime = workStartTime - currentMillis;

            if (restTime <= 0) {
                return  "  完工人数 ("+finishNum+"/"+number+")";
            } else {
                return  "  成单人数：" + workerNum + "人";
            }
        }
        return "   ";
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Long getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(Long payEndTime) {
        this.payEndTime = payEndTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(Long workStartTime) {
        this.workStartTime = workStartTime;
    }

    public Long getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(Long workEndTime) {
        this.workEndTime = workEndTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public BigDecimal getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(BigDecimal totalSalary) {
        this.totalSalary = totalSalary;
    }

    public Integer getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(Integer workerNum) {
        this.workerNum = workerNum;
    }

    public Long getRecruitEndTime() {
        return recruitEndTime;
    }

    public void setRecruitEndTime(Long recruitEndTime) {
        this.recruitEndTime = recruitEndTime;
    }

    public Integer getEditNum() {
        return editNum;
    }

    public void setEditNum(Integer editNum) {
        this.editNum = editNum;
    }

    public Integer getDidiNum() {
        return didiNum;
    }

    public void setDidiNum(Integer didiNum) {
        this.didiNum = didiNum;
    }

    public Integer getOfferNum() {
        return offerNum;
    }

    public void setOfferNum(Integer offerNum) {
        this.offerNum = offerNum;
    }

    public Integer getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(Integer repairStatus) {
        this.repairStatus = repairStatus;
    }

    public Long getLiveId() {
        return liveId;
    }

    public void setLiveId(Long liveId) {
        this.liveId = liveId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Integer getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(Integer finishNum) {
        this.finishNum = finishNum;
    }

    public Integer getDepositReturnStatus() {
        return depositReturnStatus;
    }

    public void setDepositReturnStatus(Integer depositReturnStatus) {
        this.depositReturnStatus = depositReturnStatus;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Overloads the Integer setter. An int argument selects this method, while an Integer argument
     * selects the other one, which unboxes it.
     */
    public void setPushValidStatus(int pushValidStatus) {
        this.pushValidStatus = pushValidStatus;
    }

    public float getWorkDurationHours() {
        return workDurationHours;
    }

    public void setWorkDurationHours(float workDurationHours) {
        this.workDurationHours = workDurationHours;
    }
}
