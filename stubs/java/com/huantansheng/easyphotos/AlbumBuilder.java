// Stand-in for EasyPhotos' album/camera builder (com.huantansheng.easyphotos), not served by the registry.
// Each option is kept in Setting; start() reports that nothing was chosen.
package com.huantansheng.easyphotos;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;

public class AlbumBuilder {

    AlbumBuilder() {
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        Setting.fileProviderAuthority = authority;
        return this;
    }

    public AlbumBuilder setMinWidth(int minWidth) {
        Setting.minWidth = minWidth;
        return this;
    }

    public AlbumBuilder setMinHeight(int minHeight) {
        Setting.minHeight = minHeight;
        return this;
    }

    public AlbumBuilder setMinFileSize(long minFileSize) {
        Setting.minSize = minFileSize;
        return this;
    }

    public AlbumBuilder setGif(boolean showGif) {
        Setting.showGif = showGif;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean showPuzzleMenu) {
        Setting.showPuzzleMenu = showPuzzleMenu;
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean showCleanMenu) {
        Setting.showCleanMenu = showCleanMenu;
        return this;
    }

    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        Setting.selectedPhotos.clear();
        Setting.selectedPhotos.addAll(selectedPhotos);
        return this;
    }

    public AlbumBuilder setVideo(boolean showVideo) {
        Setting.showVideo = showVideo;
        return this;
    }

    public AlbumBuilder onlyVideo() {
        Setting.showVideo = true;
        Setting.onlyVideo = true;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        Setting.count = count;
        return this;
    }

    /** No picker can be shown here, so the user's choice is always "nothing": onCancel(). */
    public void start(SelectCallback callback) {
        // The callback runs on the caller's thread before start returns, unlike the library, whose
        // result arrives only after its picker activity closes.
        callback.onCancel();
    }
}
