package com.garvazo.project.sourcestorage;

import com.garvazo.project.SourceInfo;

/**
 * Stores information about source to be retrieved later.
 */
public interface SourceInfoStorage {
    void put(String url, SourceInfo sourceInfo);

    /**
     * May return null when nothing is stored for the url.
     */
    SourceInfo get(String url);

    void release();
}
