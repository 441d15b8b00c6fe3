/*
 * Holds push and offer counters and returns each one as text with a leading space, so offerNum 5
 * gives " 5".
 */
package com.zaldero.app.base.bean.res;

public class PushInfoVO {
    /**
     * 报价信息
     */
    private int offerNum;
    private int lookNum;
    /**
     * 推送信息
     */
    private int pushNum;
    private int queueNum;
    private Integer kilometre;

    public String getOfferNum() {
        return " " + offerNum;
    }

    public void setOfferNum(int offerNum) {
        this.offerNum = offerNum;
    }

    public String getLookNum() {
        return " " + lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public String getPushNum() {
        return " " + pushNum;
    }

    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
    }

    public String getQueueNum() {
        return " " + queueNum;
    }

    public void setQueueNum(int queueNum) {
        this.queueNum = queueNum;
    }

    /**
     * A null kilometre gives "0" with no leading space, while a set value such as 12 gives " 12".
     * The other counters are primitive ints and print " 0" when unset.
     */
    public String getKilometre() {
        if (kilometre == null) {
            return "0";
        }
        return " " + kilometre;
    }

    public void setKilometre(Integer kilometre) {
        this.kilometre = kilometre;
    }
}
