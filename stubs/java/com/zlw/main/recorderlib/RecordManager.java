// Stand-in for the zlw audio recorder (com.zlw.main.recorderlib), not served. There is no
// microphone here: start() reports RECORDING (and no data comes), stop() reports STOP, writes an
// empty recording file in the record dir, reports FINISH and hands the file to the result
// listener. Callbacks are posted to the main thread.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The data and sound-size listeners are only stored and never called; in the library they get
 * audio buffers and volume levels while recording.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private Application context;
    private RecordConfig config = new RecordConfig();
    private RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordDataListener dataListener;
    private RecordResultListener resultListener;
    private RecordSoundSizeListener soundSizeListener;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * showLog is ignored here; the library uses it to turn its logging on.
     */
    public void init(Application application, boolean showLog) {
        context = application;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        config = recordConfig;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        dataListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public RecordState getState() {
        return state;
    }

    public void start() {
        if (state != RecordState.IDLE && state != RecordState.STOP && state != RecordState.FINISH) return;
        setState(RecordState.RECORDING);
    }

    public void pause() {
        if (state == RecordState.RECORDING) setState(RecordState.PAUSE);
    }

    public void resume() {
        if (state == RecordState.PAUSE) setState(RecordState.RECORDING);
    }

    public void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) return;
        setState(RecordState.STOP);
        File file = writeEmptyRecording();
        if (file == null) {
            RecordStateListener l = stateListener;
            if (l != null) post(() -> l.onError("cannot write the recording file"));
            setState(RecordState.IDLE);
            return;
        }
        setState(RecordState.FINISH);
        RecordResultListener l = resultListener;
        if (l != null) post(() -> l.onResult(file));
        state = RecordState.IDLE;
    }

    private File writeEmptyRecording() {
        String dir = config.getRecordDir();
        if (dir == null && context != null) dir = context.getCacheDir().getPath() + File.separator + "record";
        if (dir == null) return null;
        File folder = new File(dir);
        folder.mkdirs();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        File file = new File(folder, name + config.getFormat().getExtension());
        try {
            new FileOutputStream(file).close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void setState(RecordState newState) {
        state = newState;
        RecordStateListener l = stateListener;
        if (l != null) post(() -> l.onStateChange(newState));
    }
}
