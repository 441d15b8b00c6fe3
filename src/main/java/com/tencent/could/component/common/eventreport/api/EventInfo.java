/*
 * Event record filled from a Builder: the constructor copies each Builder field through its static
 * getter and keeps first, second, third and fifth.
 */
package com.tencent.could.component.common.eventreport.api;

/**
 * 事件信息
 */
public class EventInfo {

    public String first;
    public String second;
    public String third;
    public String fifth;

    /**
     * A null builder throws NullPointerException at the first getter, and reassigning a Builder
     * field after construction does not change this object.
     */
    public EventInfo(Builder builder) {
        first = Builder.getFirst(builder);
        third = Builder.getThird(builder);
        second = Builder.getSecond(builder);
        // 第四维度只读取，不保存
        Builder.getFourth(builder);
        fifth = Builder.getFifth(builder);
    }

    public static class Builder {
        /**
         * Every Builder field starts as an empty string, so a field never assigned reaches
         * EventInfo as "" rather than null.
         */
        public String first = "";
        public String second = "";
        public String third = "";
        public String fourth = "";
        public String fifth = "";

        public static String getFirst(Builder builder) {
            return builder.first;
        }

        public static String getThird(Builder builder) {
            return builder.third;
        }

        public static String getSecond(Builder builder) {
            return builder.second;
        }

        public static String getFourth(Builder builder) {
            return builder.fourth;
        }

        public static String getFifth(Builder builder) {
            return builder.fifth;
        }
    }
}
