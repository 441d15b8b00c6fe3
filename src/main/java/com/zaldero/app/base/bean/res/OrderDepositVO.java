/*
 * Holds a deposit record, turns its depositStatus and payType codes into display labels and gives
 * money out as text. The label methods unbox their Integer fields, so those fields must be set
 * before the methods are called.
 */
package com.zaldero.app.base.bean.res;

import java.math.BigDecimal;

public class OrderDepositVO {

    private Long id;
    private Integer depositStatus;
    private BigDecimal money;
    private Integer payType;
    private String payOrderNo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDepositStatus() {
        return depositStatus;
    }

    /**
     * Codes 20 and 30 share one label; any code other than the five listed gives a single space.
     */
    public String getDepositStatusZH(){
        if (depositStatus == 10) {
            return "待支付";
        } else if (depositStatus == 20) {
            return "已缴纳";
        } else if (depositStatus == 30) {
            return "已缴纳";
        } else if (depositStatus == 40) {
            return "已退还";
        } else if (depositStatus == 50) {
            return "已取消";
        }
        return " ";
    }

    public void setDepositStatus(Integer depositStatus) {
        this.depositStatus = depositStatus;
    }

    /**
     * Uses BigDecimal.toString, so money must be non-null, and some values print in exponent form,
     * such as 1E+3 for a value with a negative scale.
     */
    public String getMoney() {
        return money.toString();
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public Integer getPayType() {
        return payType;
    }
    /**
     * Codes 1 to 3 get their own labels; every other code falls through to the last label.
     */
    public String getPayTypeZH() {
        if (payType == 1) {
            return "小二哥";
        } else if (payType == 2) {
            return "支付宝";
        } else if (payType == 3) {
            return "微信";
        }
        return "模拟支付";
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }
}
