// Stand-in for vivo push's action listener (com.vivo.push), which the registry does not serve.
package com.vivo.push;

public interface IPushActionListener {
    /** 0 when the action succeeded. */
    void onStateChanged(int state);
}
