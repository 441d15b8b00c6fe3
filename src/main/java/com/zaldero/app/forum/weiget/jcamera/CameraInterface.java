package com.zaldero.app.forum.weiget.jcamera;

/**
 * Stand-in for the camera device behind the shooting screen: there is no camera on this host, so
 * opening it never succeeds and the callback is not told it opened.
 */
public class CameraInterface {

    public interface CameraOpenOverCallback {
        void cameraHasOpened();
    }

    private static final CameraInterface INSTANCE = new CameraInterface();

    private boolean isOpened;

    private CameraInterface() {
    }

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    public void doOpenCamera(CameraOpenOverCallback callback) {
        isOpened = false;
    }

    public boolean isOpened() {
        return isOpened;
    }
}
