package com.zaldero.app.forum.weiget.jcamera.listener;

/**
 * Told when the camera cannot be used, or recording is not allowed.
 */
public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
