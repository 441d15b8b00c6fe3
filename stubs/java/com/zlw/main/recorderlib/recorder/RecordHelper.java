// Stand-in for the zlw audio recorder (com.zlw.main.recorderlib), not served: see RecordManager.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }
}
