// Stand-in for the TRTC SDK (com.tencent.trtc), whose real classes load native libraries.
// No media: entering and leaving a room call the listener's onEnterRoom/onExitRoom (posted to the
// main thread); remote audio and video and local video starts and stops do nothing. The microphone
// is silent: while the local audio runs, an audio frame listener gets silent 20 ms frames on a
// capture thread of its own. No other user is ever in the room, so no remote-user callbacks come.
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
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private boolean localAudio;
    private Thread microphone;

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

    public synchronized void startLocalAudio(int quality) {
        localAudio = true;
        capture();
    }

    public synchronized void stopLocalAudio() {
        localAudio = false;
    }

    /** Silent 16-bit mono frames of 20 ms at 48 kHz while the local audio runs and a listener is set. */
    private synchronized void capture() {
        if (microphone != null || !localAudio || audioFrameListener == null) return;
        microphone = new Thread(() -> {
            while (true) {
                TRTCCloudListener.TRTCAudioFrameListener l;
                synchronized (this) {
                    l = audioFrameListener;
                    if (!localAudio || l == null) {
                        microphone = null;
                        return;
                    }
                }
                TRTCCloudDef.TRTCAudioFrame frame = new TRTCCloudDef.TRTCAudioFrame();
                frame.data = new byte[48000 / 50 * 2];
                frame.sampleRate = 48000;
                frame.channel = 1;
                frame.timestamp = SystemClock.elapsedRealtime();
                l.onCapturedRawAudioFrame(frame);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    synchronized (this) {
                        microphone = null;
                    }
                    return;
                }
            }
        }, "trtc-microphone");
        microphone.setDaemon(true);
        microphone.start();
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

    public synchronized void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        audioFrameListener = listener;
        capture();
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
