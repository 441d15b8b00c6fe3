/*
 * Mutable holder pairing a user id with the text of one live chat message. Both values are set in
 * the constructor and can be replaced through the setters.
 */
package com.zaldero.app.base.bean.chat;

public class LiveChatMessageBean {

    private long xegUserId;
    private String content;

    public LiveChatMessageBean(long xegUserId, String content) {
        this.xegUserId = xegUserId;
        this.content = content;
    }

    public long getXegUserId() {
        return xegUserId;
    }

    public void setXegUserId(long xegUserId) {
        this.xegUserId = xegUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
