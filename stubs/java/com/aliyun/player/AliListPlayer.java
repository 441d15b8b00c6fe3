// Stand-in for the Aliyun player SDK (com.aliyun.player), not served: see AliPlayerFactory.
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {
    void addUrl(String url, String uid);

    boolean moveTo(String uid);

    void setPreloadCount(int count);
}
