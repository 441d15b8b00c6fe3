package com.zaldero.app.base.bean.res;

import java.io.Serializable;

/**
 * One working period of an order: start and end in milliseconds, the rest taken in it and whether
 * its end is only expected.
 */
public class OrderTimeVO implements Serializable {

    //开始时间
    private Long startTime;

    //结束时间
    private Long endTime;

    //休息时长
    private Double restDuration;

    //是否休息 0否 1是
    private Integer restStatus;

    //是否预计完工 0否 1是
    private Integer expectCompletionStatus;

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

    public Double getRestDuration() {
        return restDuration;
    }

    public void setRestDuration(Double restDuration) {
        this.restDuration = restDuration;
    }

    public Integer getRestStatus() {
        return restStatus;
    }

    public void setRestStatus(Integer restStatus) {
        this.restStatus = restStatus;
    }

    public Integer getExpectCompletionStatus() {
        return expectCompletionStatus;
    }

    public void setExpectCompletionStatus(Integer expectCompletionStatus) {
        this.expectCompletionStatus = expectCompletionStatus;
    }
}
