// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served: see ui/widget/DanmakuView.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    int danmakuStyle = IDisplayer.DANMAKU_STYLE_DEFAULT;
    float strokeWidth;
    BaseCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();
    Map<Integer, Integer> maximumLines = new HashMap<>();
    Map<Integer, Boolean> overlapping = new HashMap<>();
    int danmakuMargin = 4;
    int frameUpdateRate = 16;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        strokeWidth = values.length > 0 ? values[0] : 0;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        stuffer.setProxy(proxy);
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines = maxLinesPair == null ? new HashMap<>() : maxLinesPair;
        return this;
    }

    /**
     * The map is only stored here and nothing here reads it, while the library uses it to keep the
     * given types from overlapping.
     */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPair) {
        overlapping = preventPair == null ? new HashMap<>() : preventPair;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }

    public DanmakuContext setFrameUpateRate(int rateMs) {
        frameUpdateRate = rateMs;
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public int getDanmakuMargin() {
        return danmakuMargin;
    }

    public int getFrameUpdateRate() {
        return frameUpdateRate;
    }

    public float getStrokeWidth() {
        return danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN ? strokeWidth : 0;
    }

    /** Lines for that type of danmaku; 0 means no limit. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? 0 : lines;
    }

    public BaseDanmaku createDanmaku(int type) {
        return mDanmakuFactory.createDanmaku(type);
    }
}
