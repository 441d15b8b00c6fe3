package com.zaldero.app.forum.weiget.jcamera.listener;

import android.graphics.Bitmap;

/**
 * Told of a photo taken or a video recorded (its file and first frame).
 */
public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
