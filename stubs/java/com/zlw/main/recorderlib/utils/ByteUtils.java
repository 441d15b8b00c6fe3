// Stand-in for the zlw audio recorder (com.zlw.main.recorderlib), not served: see RecordManager.
package com.zlw.main.recorderlib.utils;

public class ByteUtils {
    /** Little-endian 16-bit samples; a trailing odd byte is dropped. */
    public static short[] toShorts(byte[] src) {
        if (src == null) return new short[0];
        short[] out = new short[src.length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) ((src[2 * i] & 0xFF) | (src[2 * i + 1] << 8));
        }
        return out;
    }
}
