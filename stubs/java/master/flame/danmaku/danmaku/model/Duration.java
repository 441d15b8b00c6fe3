// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served: see ui/widget/DanmakuView.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long value) {
        this.value = value;
    }
}
