// Stand-in for the Aliyun player SDK (com.aliyun.player), not served: see AliPlayerFactory.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public long mMaxDurationS;
    public int mMaxSizeMB;
}
