// Stand-in for the TRTC SDK (com.tencent.trtc), whose real classes load native libraries.
// No media: entering and leaving a room call the listener's onEnterRoom/onExitRoom (posted to the
// main thread), and local/remote audio and video starts and stops are only recorded. No other user
// is ever in the room, so no remote-user callbacks come.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private TRTCCloudDef.TRTCParams roomParams;
    private boolean localAudio;
    private boolean localAudioMuted;
    private TXCloudVideoView localView;
    private boolean allRemoteAudioMuted;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Map<String, Boolean> remoteAudioMuted = new HashMap<>();

    protected TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        boolean valid = params != null && params.userId != null && !params.userId.isEmpty()
                && (params.roomId != 0 || params.strRoomId != null && !params.strRoomId.isEmpty());
        long start = SystemClock.elapsedRealtime();
        if (valid) roomParams = params;
        TRTCCloudListener l = listener;
        if (l == null) return;
        main.post(() -> {
            if (valid) {
                l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            } else {
                l.onError(-3316, "invalid room params", null);
                l.onEnterRoom(-3316);
            }
        });
    }

    public void exitRoom() {
        boolean wasIn = roomParams != null;
        roomParams = null;
        localAudio = false;
        localView = null;
        remoteViews.clear();
        TRTCCloudListener l = listener;
        if (wasIn && l != null) main.post(() -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        if (roomParams != null) roomParams.role = role;
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localView = view;
    }

    public void updateLocalView(TXCloudVideoView view) {
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        remoteAudioMuted.put(userId, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void enableAudioVolumeEvaluation(int interval) {
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        audioFrameListener = listener;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    // What the stand-in recorded (not in the real SDK), for checks.

    public TRTCCloudDef.TRTCParams getRoomParams() {
        return roomParams;
    }

    public boolean isLocalAudioStarted() {
        return localAudio;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public TXCloudVideoView getLocalView() {
        return localView;
    }

    public TXCloudVideoView getRemoteView(String userId) {
        return remoteViews.get(userId);
    }

    public boolean isRemoteAudioMuted(String userId) {
        return allRemoteAudioMuted || Boolean.TRUE.equals(remoteAudioMuted.get(userId));
    }
}
