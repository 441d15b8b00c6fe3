// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served: see ui/widget/DanmakuView.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public DanmakuTimer(long currMillisecond) {
        this.currMillisecond = currMillisecond;
    }
}
