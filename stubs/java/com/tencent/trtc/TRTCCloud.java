// Stand-in for the TRTC SDK (com.tencent.trtc), whose real classes load native libraries.
// No media: entering and leaving a room call the listener's onEnterRoom/onExitRoom (posted to the
// main thread); local/remote audio and video starts and stops do nothing, and no audio frames come.
// No other user is ever in the room, so no remote-user callbacks come.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;
    private boolean inRoom;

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
        if (valid) inRoom = true;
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
        boolean wasIn = inRoom;
        inRoom = false;
        TRTCCloudListener l = listener;
        if (wasIn && l != null) main.post(() -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
    }

    public void updateLocalView(TXCloudVideoView view) {
    }

    public void stopLocalPreview() {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void stopAllRemoteView() {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
