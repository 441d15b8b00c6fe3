/*
 * Carries one employer order's details as plain fields, each with a getter and a setter and no
 * logic or checks between them. It implements Serializable without a serialVersionUID, so the JVM
 * derives one from the class shape. Adding, removing or retyping a field therefore makes instances
 * serialized earlier fail to read back. Serializing a filled instance also needs both lists, and
 * the element classes in them, to be serializable.
 */
package com.zaldero.app.base.bean.res;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EmployerOrderDetailVO implements Serializable {
    private String orderNo;
    /*
    工作地区编码
     */
    private String workAreaCode;
    /*
    工作地址
     */
    private String workAddress;
    /*
    工作地点纬度
     */
    private BigDecimal workLat;
    /*
    工作地点经度
     */
    private BigDecimal workLng;
    /*
    描述
     */
    private String content;
    /*
    照片
     */
    private String picture;
    /*
    视频
     */
    private String video;
    /*
    语音 地址
     */
    private String voice;
    /*
    语音 时长
     */
    private Long voiceTime;
    /*
    需要人数
     */
    private Integer number;
    /*
    工时天数
     */
    private Integer workDurationDay;
    /*
    工时小时
     */
    private BigDecimal workDurationHours;
    /*
    结算方式
     */
    private String settlement;
    /*
    验收重点
     */
    private String inspectionFocus;
    /*
    时薪
     */
    private BigDecimal hoursSalary;
    /*
    人均
     */
    private BigDecimal everyoneSalary;
    /*
    总薪资
     */
    private BigDecimal totalSalary;
    /*
    标签类型
     */
    private Integer tagType;
    /*
    工种技能
     */
    private String skill;
    /*
    要求年龄
     */
    private String workAge;
    /*
    性別要求
     */
    private Integer workSex;
    /*
    福利待遇
     */
    private String welfare;
    /*
    底薪数值
     */
    private String floorSalary;
    /*
    底薪单位
     */
    private String floorSalaryUnit;
    /*
    点数数值
     */
    private String floorCount;
    /*
    点数单位
     */
    private String floorCountUnit;
    /*
    给价方式
     */
    private Integer offerType;

    /**
     * Each entry is an OrderTimeVO. No field in this class has an initial value, so the list is
     * null until it is set.
     */
    private List<OrderTimeVO> orderTimeVOList;

    /**
     * Repair order records for this order; like every field here it stays null until a setter
     * fills it.
     */
    private List<EmployerRepairOrderRecordVO> employerRepairOrderRecordVOList;


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getWorkAreaCode() {
        return workAreaCode;
    }

    public void setWorkAreaCode(String workAreaCode) {
        this.workAreaCode = workAreaCode;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    /**
     * Latitude and longitude are BigDecimal, which keeps the decimal digits exactly as given
     * rather than rounding them to the nearest double.
     */
    public BigDecimal getWorkLat() {
        return workLat;
    }

    public void setWorkLat(BigDecimal workLat) {
        this.workLat = workLat;
    }

    public BigDecimal getWorkLng() {
        return workLng;
    }

    public void setWorkLng(BigDecimal workLng) {
        this.workLng = workLng;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Boxed Long, so it can be null; unboxing a null value into a long throws
     * NullPointerException.
     */
    public Long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(Long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getWorkDurationDay() {
        return workDurationDay;
    }

    public void setWorkDurationDay(Integer workDurationDay) {
        this.workDurationDay = workDurationDay;
    }

    /**
     * Hours are a BigDecimal while days are an Integer, so the two parts are held separately and
     * never combined here.
     */
    public BigDecimal getWorkDurationHours() {
        return workDurationHours;
    }

    public void setWorkDurationHours(BigDecimal workDurationHours) {
        this.workDurationHours = workDurationHours;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getInspectionFocus() {
        return inspectionFocus;
    }

    public void setInspectionFocus(String inspectionFocus) {
        this.inspectionFocus = inspectionFocus;
    }

    public BigDecimal getHoursSalary() {
        return hoursSalary;
    }

    public void setHoursSalary(BigDecimal hoursSalary) {
        this.hoursSalary = hoursSalary;
    }

    public BigDecimal getEveryoneSalary() {
        return everyoneSalary;
    }

    public void setEveryoneSalary(BigDecimal everyoneSalary) {
        this.everyoneSalary = everyoneSalary;
    }

    /**
     * Total, per-person and hourly pay are stored independently. Nothing in this class derives one
     * from another, so they agree only if whoever sets them keeps them consistent.
     */
    public BigDecimal getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(BigDecimal totalSalary) {
        this.totalSalary = totalSalary;
    }

    /**
     * Integer code stored as given; this class never reads it or checks its range.
     */
    public Integer getTagType() {
        return tagType;
    }

    public void setTagType(Integer tagType) {
        this.tagType = tagType;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    /**
     * Age requirement kept as a String, so whatever range or format it holds passes through
     * unchanged.
     */
    public String getWorkAge() {
        return workAge;
    }

    public void setWorkAge(String workAge) {
        this.workAge = workAge;
    }

    /**
     * Stored as given with no range check; null and any number are both accepted.
     */
    public Integer getWorkSex() {
        return workSex;
    }

    public void setWorkSex(Integer workSex) {
        this.workSex = workSex;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    /**
     * Base pay and count values are Strings with separate unit Strings, so no numeric parsing or
     * unit check happens here.
     */
    public String getFloorSalary() {
        return floorSalary;
    }

    public void setFloorSalary(String floorSalary) {
        this.floorSalary = floorSalary;
    }

    public String getFloorSalaryUnit() {
        return floorSalaryUnit;
    }

    public void setFloorSalaryUnit(String floorSalaryUnit) {
        this.floorSalaryUnit = floorSalaryUnit;
    }

    public String getFloorCount() {
        return floorCount;
    }

    public void setFloorCount(String floorCount) {
        this.floorCount = floorCount;
    }

    public String getFloorCountUnit() {
        return floorCountUnit;
    }

    public void setFloorCountUnit(String floorCountUnit) {
        this.floorCountUnit = floorCountUnit;
    }

    /**
     * Integer code stored without a check; any number or null is kept as set.
     */
    public Integer getOfferType() {
        return offerType;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this object.
     */
    public List<OrderTimeVO> getOrderTimeVOList() {
        return orderTimeVOList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through this object.
     */
    public void setOrderTimeVOList(List<OrderTimeVO> orderTimeVOList) {
        this.orderTimeVOList = orderTimeVOList;
    }

    public List<EmployerRepairOrderRecordVO> getEmployerRepairOrderRecordVOList() {
        return employerRepairOrderRecordVOList;
    }

    public void setEmployerRepairOrderRecordVOList(List<EmployerRepairOrderRecordVO> employerRepairOrderRecordVOList) {
        this.employerRepairOrderRecordVOList = employerRepairOrderRecordVOList;
    }
}
