// Stand-in for the TRTC SDK (com.tencent.trtc), whose real classes load native libraries: see TRTCCloud.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The stub TRTCCloud only ever calls onError, onEnterRoom and onExitRoom; unlike the SDK, no
 * remote-user, quality or volume callbacks come.
 */
public abstract class TRTCCloudListener {
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /** result > 0: the time taken in ms; result < 0: the error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public interface TRTCAudioFrameListener {
        default void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
        }

        default void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
        }

        default void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame frame, String userId) {
        }

        default void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
        }
    }
}
