// Stand-in for the TRTC SDK's com.tencent.liteav.audio.TXAudioEffectManager: there is no audio
// output here, so no music is played and startPlayMusic answers false.
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public boolean startPlayMusic(AudioMusicParam param) {
        return false;
    }

    public void stopPlayMusic(int id) {
    }
}
