// Stand-in for the zlw audio recorder's MP3 encoder (com.zlw.main.recorderlib), not served; the
// real one encodes with a native library. Nothing is encoded: the buffers handed in are counted
// and dropped, and stopSafe() leaves the output file made and empty.
package com.zlw.main.recorderlib.recorder.mp3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3EncodeThread extends Thread {
    public static class ChangeBuffer {
        private final short[] rawData;
        private final int readSize;

        public ChangeBuffer(short[] rawData, int readSize) {
            this.rawData = rawData;
            this.readSize = readSize;
        }

        public short[] getData() {
            return rawData;
        }

        public int getReadSize() {
            return readSize;
        }
    }

    public interface EncordFinishListener {
        void onFinish();
    }

    private final File file;
    private long samples;

    public Mp3EncodeThread(File file, int bufferSize) {
        this.file = file;
    }

    public synchronized void addChangeBuffer(ChangeBuffer buffer) {
        if (buffer != null) samples += buffer.getReadSize();
    }

    public void stopSafe(EncordFinishListener listener) {
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try {
            new FileOutputStream(file).close();
        } catch (IOException ignored) {
            // The listener is still told: the real encoder does not report write failures here.
        }
        if (listener != null) listener.onFinish();
    }
}
