/*
 * Holds an employer order's data and works out from its status codes and time fields which title,
 * bottom button text and panels the order screen shows. The derived methods take the current time
 * from the default MMKV store under the key SERVICE_TIMESTAMP, falling back to the device clock,
 * and compare it in milliseconds with endTime, workStartTime and createTime. Most checks compare
 * Integer fields with int literals, which unboxes them, so orderSource, orderStatus, payStatus and
 * the other fields a method reads must be set before that method is called. Inside each method the
 * checks run in a fixed order and the first match decides the result.
 */
package com.zaldero.app.base.bean.res;

import com.tencent.mmkv.MMKV;
import com.weldatro.framework.utils.DateUtil;

import java.math.BigDecimal;
import java.util.List;

public class EmployerOrderStatusVO {

    //订单号
    private String orderNo;

    //订单来源 1:系统 2:自主 3:外派
    private Integer orderSource;

    //订单状态 10 待招工 20预支付 30待服务 40待评价 50已取消
    private Integer orderStatus;

    //发布类型 1简单 2复杂
    private int orderType = 1;


    //简单订单/复杂订单 1简单订单  2复杂订单
    private int offerType = 1;


    //预估开工时长
    private float workDurationHours = 0;


    //评价状态 1待评价 2已评价
    private Integer evaluateStatus;


    //支付状态 10待支付 20支付中 30已支付 40支付失败
    private Integer payStatus;


    //1已退，2未退
    private Integer depositReturnStatus;


    //创建时间
    private Long createTime;


    //开工时间
    private Long workStartTime;


    //完工时间
    private Long workEndTime;


    //招工开始时间
    private Long startTime;


    //招工结束时间
    private Long endTime;

    //需要的人数
    private Integer number;

    private String content;

    private String workAddress;

    private String releaseAddress;

    private String releaseAreaCode;

    /**
     * Primitive double, so it reads 0.0 when never set, unlike the boxed fields, which stay null.
     */
    private double releaseLat;

    private double releaseLng;

    //总价
    private BigDecimal totalSalary;

    private String welfare;

    //招到人数
    private Integer workerNum;

    //群ID
    private Long groupId;

    //是否要推送
    private Integer pushValidStatus;


    //推送信息展示
    private PushInfoVO pushInfoVO;

    //订单支付信息
    private OrderDepositVO orderDepositVO;

    //订单流程记录
    private List<EmployerOrderProcessVO> employerOrderProcessVOList;

    //已选工人数据
    private List<OrderWorkerListVO> concludeOrderWorkerListVOList;

    //报价工人数据
    private List<OrderWorkerListVO> offerOrderWorkerListVOList;


    //转单次数 0不显示 其他数量
    private Integer editNum;


    //今日转单次数
    private Integer didiNum;

    //回访标识 0不需要回访，1需要回访
    private Integer repairStatus;

    //报价次数
    private Integer offerNum;


    private String skill;

    /**
     * True only for orders whose source is not 2 that are still recruiting (status 10) and paid
     * (payStatus 30), and then only if pushing is off (pushValidStatus 1) or less than two minutes
     * have passed since endTime. Before endTime the difference is negative, so that case passes
     * too: 90 s after endTime the difference is 90000 < 120000 and the result is true, but at 150
     * s it is false.
     */
    public boolean turnVisible() {
        if (orderSource == 2) return false;
        if (orderStatus == 10) {
            //待招工且不推送，或招工结束时间已过不足两分钟（含未结束），并且已支付
            if (pushValidStatus == 1 || MMKV.defaultMMKV().getLong("SERVICE_TIMESTAMP", System.currentTimeMillis()) - endTime < 2 * 60 * 1000) {
                if (payStatus == 30) return true;
            }
        }
        return false;
    }


    /**
     * True only when all four hold. Thanks to && short-circuiting, didiNum is read only after the
     * first three pass, so other orders may leave it null.
     */
    public boolean turnDidiVisible() {
        if (orderStatus == 10 && payStatus == 30 && orderSource == 3 && didiNum > 0) {
            return true;
        }
        return false;
    }

    /**
     * Gives the hours from createTime up to the earlier of now and endTime, as text with one
     * decimal. The millisecond span is divided by 3,600,000 and rounded HALF_DOWN: 4,500,000 ms is
     * 1.25 h and becomes "1.2", and 9,000,000 ms gives "2.5". Because the result goes through
     * doubleValue(), whole hours print as "2.0".
     */
    public String hour() {
        double serviceTimeLong = Double.valueOf(MMKV.defaultMMKV().getLong("SERVICE_TIMESTAMP", System.currentTimeMillis()));
        double len;
        if (serviceTimeLong > endTime) {
            len = endTime - createTime;
        } else {
            len = serviceTimeLong - createTime;
        }
        double hourf = len / (60 * 60 * 1000);
        // new BigDecimal(double) keeps the binary value of hourf, so a tie such as 1.25 stays a
        // tie only when the double is exact; other values round by their binary value.
        BigDecimal bigDecimal = new BigDecimal(hourf);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN);
        return bigDecimal.doubleValue() + "";
    }


    /**
     * True once the current time is strictly later than workStartTime; equal times give false.
     */
    public boolean currentOutWorkStartTime() {
        return (MMKV.defaultMMKV().getLong("SERVICE_TIMESTAMP", System.currentTimeMillis()) - workStartTime > 0);
    }

    /**
     * True at any time before workStartTime, where the difference is negative, and until two
     * minutes after it: 60000 ms after the start gives true, 120000 ms gives false.
     */
    public boolean currentOutWorkStartTime2Minus() {
        return (MMKV.defaultMMKV().getLong("SERVICE_TIMESTAMP", System.currentTimeMillis()) - workStartTime < 2 * 60 * 1000);
    }

    /**
     * True when fewer than two minutes remain before endTime and also at every moment after
     * endTime, where the difference is negative.
     */
    public boolean currentInEndTime2Minus() {
        return ((endTime - MMKV.defaultMMKV().getLong("SERVICE_TIMESTAMP", System.currentTimeMillis())) < 2 * 60 * 1000);
    }


    /**
     * The first matching branch wins, so unpaid orders (payStatus 10) are labelled before any
     * status check: an unpaid order in status 30 gets "待支付 " with its trailing space, not a
     * status-30 label. Status 30 splits on whether workStartTime has passed. Combinations that no
     * branch covers, such as payStatus 20 with status 10, keep "订单状态".
     */
    public String titleText() {
        String text = "订单状态";
        if (payStatus == 10 && orderSource == 2 && orderStatus == 10) {
            text = "待支付/招工中";
        } else if (payStatus == 10 && orderStatus != 50) {
            text = "待支付 ";
        } else if (payStatus == 30 && orderStatus == 10) {
            text = "招工中";
        } else if (orderStatus == 30 && !currentOutWorkStartTime()) {
            text = "待开工";
        } else if (orderStatus == 30 && currentOutWorkStartTime()) {
            text = "开工中";
        } else if (orderStatus == 40) {
            text = "评价/退款";
        } else if (orderStatus == 50) {
            text = "已取消";
        }
        return text;
    }

    /**
     * Again the first match wins, with unpaid orders first. For status 10 the label counts needed
     * and selected workers: number 3 with one entry in concludeOrderWorkerListVOList gives
     * "需要3人，已选1人，去干活", and that list must be non-null here. Anything unmatched, such as status 50,
     * gives a single space.
     */
    public String bottomBtnText() {
        String text = "";
        if (payStatus == 10 && orderStatus != 50) {
            text = "立即支付";
        }
        else if (orderStatus == 10) {
            text = "需要"+number+"人，已选"+concludeOrderWorkerListVOList.size()+"人，去干活";
        }
        else if (orderStatus == 30 && !currentOutWorkStartTime()) {
            text = "进入群聊";
        } else if (orderStatus == 30 && currentOutWorkStartTime()) {
            text = "申请完工";
        } else if (orderStatus == 40 && evaluateStatus == 1) {
            text = "立即评价";
        } else if (orderStatus == 40 && evaluateStatus == 2) {
            text = "查看评价";
        }else{
            text=" ";
        }
        return text;
    }


    //判断停止推送标识是否隐藏
    public boolean getStopPushBtnVisible() {
        //是否要推送 1不推送
        if (pushValidStatus == 1) return false;
        // At this point pushValidStatus is not 1. The button shows only while more than two
        // minutes remain before endTime: with 180000 ms left it shows, but with 60000 ms left or
        // after endTime it does not.
        if (orderSource != 2 && orderSource != 3 && orderStatus == 10 && payStatus == 30 && pushValidStatus == 0) {
            if (!currentInEndTime2Minus()) {
                return true;
            }
        }
        return false;
    }


    /*
    * 1、待支付，可进入
    * 2、待招工，时间到了可以进
    * 3、待服务，可进入（有群聊）
    * 4、开工中，可进入（有群聊）
    * 5、待评价，查看
    * */
    public boolean getHsVisible() {
        if (payStatus == 10 && orderStatus != 50) {
            return true;
        }
        // Recruiting orders pass here with no payment check when fewer than two minutes remain
        // before endTime, when endTime has passed, or when pushing is off.
        if (orderStatus == 10 && (currentInEndTime2Minus() || pushValidStatus == 1)) {
            return true;
        }
        // Paid recruiting orders from source 3 pass whatever the time.
        if (payStatus == 30 && orderStatus == 10 && orderSource == 3) {
            return true;
        }
        if (payStatus == 30 && orderStatus == 30) {
            return true;
        }
        if (orderStatus == 40) {
            return true;
        }
        return false;
    }


    /**
     * True for unpaid orders that are not cancelled and for paid orders still recruiting; pay
     * states such as 20 or 40 never show it.
     */
    public boolean getCancelVisible() {
        if (payStatus == 10 && orderStatus != 50) {
            return true;
        }
        if (payStatus == 30 && orderStatus == 10) {
            return true;
        }
        return false;
    }

    //选择工人人数是否显示
    public boolean getSelectedWorkerVisible() {
        // Source 1 needs payment (30), source 2 does not, and source 3 never shows the count;
        // cancelled orders (50) are excluded either way.
        if (orderSource == 1 && payStatus == 30 && orderStatus != 50) {
            return true;
        }
        if (orderSource == 2 && orderStatus != 50) {
            return true;
        }
        return false;
    }

    //报价类型工人数量
    public boolean getOfferWorkerVisible() {
        // Same source rules as getSelectedWorkerVisible, but only while the order is still
        // recruiting (status 10).
        if (orderSource == 1 && payStatus == 30 && orderStatus == 10) {
            return true;
        }
        if (orderSource == 2 && orderStatus == 10) {
            return true;
        }
        return false;
    }

    public Integer getDepositReturnStatus() {
        return depositReturnStatus;
    }

    public void setDepositReturnStatus(Integer depositReturnStatus) {
        this.depositReturnStatus = depositReturnStatus;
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

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }


    /**
     * Formats createTime through DateUtil as year/month/day with 24-hour time to the second.
     */
    public String getCreateTimeZH() {
        return DateUtil.INSTANCE.getFormatDate(createTime, "yyyy/MM/dd HH:mm:ss");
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

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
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

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Integer getPushValidStatus() {
        return pushValidStatus;
    }

    public void setPushValidStatus(Integer pushValidStatus) {
        this.pushValidStatus = pushValidStatus;
    }

    public PushInfoVO getPushInfoVO() {
        return pushInfoVO;
    }

    public void setPushInfoVO(PushInfoVO pushInfoVO) {
        this.pushInfoVO = pushInfoVO;
    }

    public OrderDepositVO getOrderDepositVO() {
        return orderDepositVO;
    }

    public void setOrderDepositVO(OrderDepositVO orderDepositVO) {
        this.orderDepositVO = orderDepositVO;
    }

    public List<EmployerOrderProcessVO> getEmployerOrderProcessVOList() {
        return employerOrderProcessVOList;
    }

    public void setEmployerOrderProcessVOList(List<EmployerOrderProcessVO> employerOrderProcessVOList) {
        this.employerOrderProcessVOList = employerOrderProcessVOList;
    }

    public List<OrderWorkerListVO> getConcludeOrderWorkerListVOList() {
        return concludeOrderWorkerListVOList;
    }

    public void setConcludeOrderWorkerListVOList(List<OrderWorkerListVO> concludeOrderWorkerListVOList) {
        this.concludeOrderWorkerListVOList = concludeOrderWorkerListVOList;
    }

    public List<OrderWorkerListVO> getOfferOrderWorkerListVOList() {
        return offerOrderWorkerListVOList;
    }

    public void setOfferOrderWorkerListVOList(List<OrderWorkerListVO> offerOrderWorkerListVOList) {
        this.offerOrderWorkerListVOList = offerOrderWorkerListVOList;
    }

    public double getReleaseLat() {
        return releaseLat;
    }

    public void setReleaseLat(double releaseLat) {
        this.releaseLat = releaseLat;
    }

    public double getReleaseLng() {
        return releaseLng;
    }

    public void setReleaseLng(double releaseLng) {
        this.releaseLng = releaseLng;
    }

    public String getReleaseAreaCode() {
        return releaseAreaCode;
    }

    public void setReleaseAreaCode(String releaseAreaCode) {
        this.releaseAreaCode = releaseAreaCode;
    }

    public String getReleaseAddress() {
        return releaseAddress;
    }

    public void setReleaseAddress(String releaseAddress) {
        this.releaseAddress = releaseAddress;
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

    public int getOfferType() {
        return offerType;
    }

    public void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    public float getWorkDurationHours() {
        return workDurationHours;
    }

    public void setWorkDurationHours(float workDurationHours) {
        this.workDurationHours = workDurationHours;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }
}
