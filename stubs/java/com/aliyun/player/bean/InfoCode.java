// Stand-in for the Aliyun player SDK (com.aliyun.player), not served: see AliPlayerFactory.
package com.aliyun.player.bean;

public enum InfoCode {
    LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart
}
