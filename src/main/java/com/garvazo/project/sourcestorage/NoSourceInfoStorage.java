/*
 * Source info storage that keeps nothing: put and release do nothing, and get always returns null.
 */
package com.garvazo.project.sourcestorage;

import com.garvazo.project.SourceInfo;

/**
 * Does nothing.
 */
public class NoSourceInfoStorage implements SourceInfoStorage {
    @Override
    public SourceInfo get(String url) {
        return null;
    }

    @Override
    public void put(String url, SourceInfo sourceInfo) {
    }

    @Override
    public void release() {
    }
}
