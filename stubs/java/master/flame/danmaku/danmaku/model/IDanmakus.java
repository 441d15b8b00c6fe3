// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served: see ui/widget/DanmakuView.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();

    List<BaseDanmaku> items();
}
