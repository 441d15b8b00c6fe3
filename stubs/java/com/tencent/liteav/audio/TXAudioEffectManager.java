// Stand-in for the TRTC SDK's com.tencent.liteav.audio.TXAudioEffectManager: no audio is played;
// a started piece of music is reported started and is kept as playing until it is stopped.
package com.tencent.liteav.audio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Set<Integer> playing = new HashSet<>();

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        observers.put(id, observer);
    }

    public boolean startPlayMusic(AudioMusicParam param) {
        playing.add(param.id);
        TXMusicPlayObserver observer = observers.get(param.id);
        if (observer != null) observer.onStart(param.id, 0);
        return true;
    }

    public void stopPlayMusic(int id) {
        playing.remove(id);
    }

    public void pausePlayMusic(int id) {
    }

    public void resumePlayMusic(int id) {
    }

    public boolean isPlaying(int id) {
        return playing.contains(id);
    }
}
