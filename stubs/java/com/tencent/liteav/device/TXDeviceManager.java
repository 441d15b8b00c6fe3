// Stand-in for the TRTC SDK's com.tencent.liteav.device.TXDeviceManager: no camera or audio device;
// the choices are accepted and change nothing.
package com.tencent.liteav.device;

public class TXDeviceManager {
    public enum TXAudioRoute {
        TXAudioRouteSpeakerphone, TXAudioRouteEarpiece
    }

    public int switchCamera(boolean frontCamera) {
        return 0;
    }

    public int setAudioRoute(TXAudioRoute route) {
        return 0;
    }
}
