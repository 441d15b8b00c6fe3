// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which the registry does not serve.
// The album and camera are the device's picker: start() keeps the options and hands back nothing chosen.
package com.huantansheng.easyphotos;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.setting.Setting;

public class EasyPhotos {

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera,
                                           boolean useWidth, ImageEngine imageEngine) {
        Setting.clear();
        Setting.isShowCamera = isShowCamera;
        Setting.useWidth = useWidth;
        Setting.imageEngine = imageEngine;
        return new AlbumBuilder();
    }

    public static AlbumBuilder createCamera(FragmentActivity activity, boolean useWidth) {
        return createCameraBuilder(useWidth);
    }

    public static AlbumBuilder createCamera(Fragment fragment, boolean useWidth) {
        return createCameraBuilder(useWidth);
    }

    private static AlbumBuilder createCameraBuilder(boolean useWidth) {
        Setting.clear();
        Setting.onlyStartCamera = true;
        Setting.useWidth = useWidth;
        return new AlbumBuilder();
    }

    /** Drops the kept options, the selection and the image engine. */
    public static void recycle() {
        Setting.clear();
    }
}
