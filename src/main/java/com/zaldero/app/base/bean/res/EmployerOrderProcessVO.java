package com.zaldero.app.base.bean.res;

/**
 * One step of an employer's order so far: what happened, when.
 */
public class EmployerOrderProcessVO {

    //标题
    private String title;

    //内容
    private String content;

    //时间
    private Long createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
