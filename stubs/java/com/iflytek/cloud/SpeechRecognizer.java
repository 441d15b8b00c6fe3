// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not served. The recognition service
// cannot be reached: a session takes the audio written to it and, when it is stopped, reports
// the end of speech and then error 20001 (no network), never a result. Callbacks are posted to
// the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    public static final int ERROR_NO_NETWORK = 20001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) recognizer.main.post(() -> listener.onInit(0));
        return recognizer;
    }

    /** A null value removes the key; PARAMS with null clears all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        if (listener != null) main.post(listener::onBeginOfSpeech);
        return 0;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return listener == null ? 21004 : 0;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l == null) return;
        main.post(() -> {
            l.onEndOfSpeech();
            l.onError(new SpeechError(ERROR_NO_NETWORK, "no network: the speech service cannot be reached"));
        });
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
