// Stand-in for EasyPhotos' Setting (com.huantansheng.easyphotos.setting), not served by the registry:
// the picker's options, kept in static fields as the builder and the app set them.
package com.huantansheng.easyphotos.setting;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * No picker reads these fields here, since AlbumBuilder.start never looks at them, unlike the
 * library, whose album screen filters and limits the selection by them.
 */
public class Setting {
    public static String fileProviderAuthority = null;
    public static ImageEngine imageEngine = null;
    public static boolean isShowCamera = false;
    public static boolean onlyStartCamera = false;
    public static boolean useWidth = false;
    public static int minWidth = 1;
    public static int minHeight = 1;
    public static long minSize = 1;
    public static boolean showGif = false;
    public static boolean showPuzzleMenu = true;
    public static boolean showCleanMenu = true;
    public static boolean showVideo = false;
    public static boolean onlyVideo = false;
    public static int count = 1;
    public static boolean complexSelector = false;
    public static boolean complexSingleType = false;
    public static int complexPictureCount = 0;
    public static int complexVideoCount = 0;
    public static final ArrayList<Photo> selectedPhotos = new ArrayList<>();

    public static void clear() {
        fileProviderAuthority = null;
        imageEngine = null;
        isShowCamera = false;
        onlyStartCamera = false;
        useWidth = false;
        minWidth = 1;
        minHeight = 1;
        minSize = 1;
        showGif = false;
        showPuzzleMenu = true;
        showCleanMenu = true;
        showVideo = false;
        onlyVideo = false;
        count = 1;
        complexSelector = false;
        complexSingleType = false;
        complexPictureCount = 0;
        complexVideoCount = 0;
        selectedPhotos.clear();
    }
}
