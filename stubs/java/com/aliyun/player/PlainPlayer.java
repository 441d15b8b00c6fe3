// Stand-in for the Aliyun player SDK (com.aliyun.player): the player behind AliPlayerFactory.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class PlainPlayer implements AliListPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> urls = new LinkedHashMap<>();
    private String uri;
    private int state = idle;
    private boolean released;
    private boolean mute, loop, autoPlay;
    private float speed = 1f, volume = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig;
    private Surface surface;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStateChangedListener stateChangedListener;

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        OnStateChangedListener l = stateChangedListener;
        if (l != null) main.post(() -> {
            if (!released) l.onStateChanged(newState);
        });
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (!released) r.run();
        });
    }

    @Override
    public void setDataSource(UrlSource source) {
        uri = source == null ? null : source.getUri();
        setState(initalized);
    }

    @Override
    public void addUrl(String url, String uid) {
        urls.put(uid, url);
    }

    @Override
    public boolean moveTo(String uid) {
        String url = urls.get(uid);
        if (url == null) return false;
        uri = url;
        setState(initalized);
        prepare();
        return true;
    }

    /**
     * Ignored here, while the real list player preloads that many sources around the current one.
     */
    @Override
    public void setPreloadCount(int count) {
    }

    @Override
    public void prepare() {
        if (uri == null || uri.isEmpty()) {
            setState(error);
            OnErrorListener l = errorListener;
            if (l != null) post(() -> l.onError(new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTY, "no data source")));
            return;
        }
        // The state is prepared as soon as this returns, while the real player prepares
        // asynchronously and becomes prepared only when onPrepared fires.
        setState(prepared);
        OnPreparedListener l = preparedListener;
        if (l != null) post(l::onPrepared);
        if (autoPlay) {
            post(() -> {
                if (state != prepared) return;
                setState(started);
                OnInfoListener info = infoListener;
                if (info != null) info.onInfo(new InfoBean(InfoCode.AutoPlayStart, 0));
            });
        }
    }

    @Override
    public void start() {
        if (state == prepared || state == paused || state == started || state == completion) setState(started);
    }

    @Override
    public void pause() {
        if (state == started) setState(paused);
    }

    @Override
    public void stop() {
        if (state != idle) setState(stopped);
    }

    @Override
    public void reset() {
        // The source stays: the app sets it once, then stops, resets and prepares for each play.
        setState(idle);
    }

    @Override
    public void release() {
        released = true;
        uri = null;
        state = idle;
    }

    @Override
    public void reload() {
        if (uri != null) prepare();
    }

    @Override
    public void seekTo(long position) {
        seekTo(position, SeekMode.Inaccurate);
    }

    /**
     * Reports the seek as complete at once without moving to any position, while the real player
     * seeks in the loaded media first.
     */
    @Override
    public void seekTo(long position, SeekMode mode) {
        OnSeekCompleteListener l = seekCompleteListener;
        if (l != null) post(l::onSeekComplete);
    }

    @Override
    public void snapshot() {
        // No frame to take.
    }

    /**
     * Ignored here, while the real player switches to the chosen track.
     */
    @Override
    public void selectTrack(int index, boolean accurate) {
    }

    /**
     * Always null here, while the real player returns the track of that type in the prepared
     * media.
     */
    @Override
    public TrackInfo currentTrack(TrackInfo.Type type) {
        return null;
    }

    @Override
    public MediaInfo getMediaInfo() {
        // Always an empty track list here, while the real player describes the tracks of the
        // prepared media.
        return new MediaInfo(Collections.emptyList());
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void setVideoBackgroundColor(int color) {
    }

    @Override
    public void enableHardwareDecoder(boolean enable) {
    }

    @Override
    public void setCacheConfig(CacheConfig config) {
        cacheConfig = config;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        if (config != null) this.config = config;
    }

    @Override public boolean isMute() { return mute; }
    @Override public void setMute(boolean mute) { this.mute = mute; }
    @Override public boolean isLoop() { return loop; }
    @Override public void setLoop(boolean loop) { this.loop = loop; }
    @Override public boolean isAutoPlay() { return autoPlay; }
    @Override public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    @Override public float getSpeed() { return speed; }
    @Override public void setSpeed(float speed) { this.speed = speed; }
    @Override public float getVolume() { return volume; }
    @Override public void setVolume(float volume) { this.volume = volume; }
    @Override public ScaleMode getScaleMode() { return scaleMode; }
    @Override public void setScaleMode(ScaleMode mode) { scaleMode = mode; }
    @Override public RotateMode getRotateMode() { return rotateMode; }
    @Override public void setRotateMode(RotateMode mode) { rotateMode = mode; }
    @Override public MirrorMode getMirrorMode() { return mirrorMode; }
    @Override public void setMirrorMode(MirrorMode mode) { mirrorMode = mode; }

    @Override public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    @Override public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }
    @Override public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    @Override public void setOnInfoListener(OnInfoListener l) { infoListener = l; }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekCompleteListener = l; }
    @Override public void setOnStateChangedListener(OnStateChangedListener l) { stateChangedListener = l; }
    // Never called here: no loading, frames, snapshots or tracks without decoding.
    @Override public void setOnLoadingStatusListener(OnLoadingStatusListener l) { }
    @Override public void setOnRenderingStartListener(OnRenderingStartListener l) { }
    @Override public void setOnSnapShotListener(OnSnapShotListener l) { }
    @Override public void setOnTrackReadyListener(OnTrackReadyListener l) { }
    @Override public void setOnTrackChangedListener(OnTrackChangedListener l) { }
}
