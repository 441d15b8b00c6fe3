package com.garvazo.project.file;

import android.text.TextUtils;

import com.garvazo.project.ProxyCacheUtils;

/**
 * Create md5 hash as cached file name.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4; // .mp3, .flv.

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        // An empty extension yields the bare hash with no trailing dot.
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    /**
     * Take from url extension and include it to cached file name. It helps player with detecting content type from file name.
     */
    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // At most 4 characters after a dot in the last path segment count; for "/v.mp4" (length 6,
        // dot at 2) 2+6>6 gives "mp4".
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
