// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, V2 API), an in-memory IM: see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Keeps only a conversation, keywords and paging, while the SDK's class also has sender, type and
 * time filters.
 */
public class V2TIMMessageSearchParam {
    private String conversationID;
    private List<String> keywordList;
    private int pageSize = 100;
    private int pageIndex;

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
