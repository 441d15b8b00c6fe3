// Stand-in for the zlw audio recorder (com.zlw.main.recorderlib), not served: see RecordManager.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {
    void onData(byte[] data);
}
