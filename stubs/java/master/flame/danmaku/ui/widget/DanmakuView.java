// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served. A plain view that keeps the
// added danmaku and, once started, draws each from its time on for its duration: scrolling ones
// move right to left across the view on their line (up to the context's line limit), fixed-top
// ones stay centred at the top. The context's cache stuffer measures and draws each item.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DanmakuView extends View {
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private final List<Integer> lines = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private boolean prepared;
    private boolean started;
    private long startUptime;
    private long nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * This does nothing here, while in the library it turns the drawing cache on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Takes the parser's items and the context; the callback hears prepared() next on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        if (context != null) config = context;
        IDanmakus parsed = parser == null ? null : parser.getDanmakus();
        if (parsed != null) {
            for (BaseDanmaku d : parsed.items()) add(d);
        }
        post(() -> {
            prepared = true;
            if (callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (!started) {
            started = true;
            startUptime = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    public void release() {
        stop();
        items.clear();
        lines.clear();
        shown.clear();
        prepared = false;
    }

    /** Playing time in ms since start(), 0 before it. */
    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startUptime : 0;
    }

    public void addDanmaku(BaseDanmaku item) {
        add(item);
        invalidate();
    }

    private void add(BaseDanmaku item) {
        int max = config.getMaximumLines(item.getType());
        // Scrolling items take lines in turn and wrap at the context's limit, and fixed items all
        // share the top or bottom edge, so items can overlap here, while the library puts each
        // item where it does not collide.
        int line = max > 0 ? (int) (nextLine % max) : (int) nextLine;
        if (item.getType() == BaseDanmaku.TYPE_SCROLL_RL || item.getType() == BaseDanmaku.TYPE_SCROLL_LR) nextLine++;
        items.add(item);
        lines.add(line);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) return;
        long now = getCurrentTime();
        boolean pending = false;
        for (int i = 0; i < items.size(); i++) {
            BaseDanmaku d = items.get(i);
            long t = now - d.getTime();
            long duration = Math.max(1, d.getDuration());
            if (t < 0) {
                pending = true;
                continue;
            }
            if (t > duration) {
                // Gone past the view: dropped.
                shown.remove(d);
                items.remove(i);
                lines.remove(i);
                i--;
                continue;
            }
            pending = true;
            if (d.paintWidth < 0) config.getCacheStuffer().measure(d, paint, false);
            float progress = t / (float) duration;
            float x;
            float y;
            if (d.getType() == BaseDanmaku.TYPE_FIX_TOP || d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
                x = (getWidth() - d.paintWidth) / 2;
                y = d.getType() == BaseDanmaku.TYPE_FIX_TOP ? 0 : getHeight() - d.paintHeight;
            } else {
                float travel = (getWidth() + d.paintWidth) * progress;
                x = d.getType() == BaseDanmaku.TYPE_SCROLL_LR ? travel - d.paintWidth : getWidth() - travel;
                y = lines.get(i) * (d.paintHeight + config.getDanmakuMargin());
            }
            int save = canvas.save();
            canvas.translate(x, y);
            config.getCacheStuffer().drawDanmaku(d, canvas, 0, 0, paint);
            canvas.restoreToCount(save);
            if (shown.add(d) && callback != null) callback.danmakuShown(d);
        }
        if (callback != null) callback.updateTimer(new DanmakuTimer(now));
        // Redraws stop once no item is waiting or showing, and drawingFinished() is never called
        // here, unlike the library.
        if (pending) postInvalidateDelayed(config.getFrameUpdateRate());
    }
}
