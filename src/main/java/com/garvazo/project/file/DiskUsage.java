package com.garvazo.project.file;

import java.io.File;
import java.io.IOException;

/**
 * Tracks access to cached files.
 */
public interface DiskUsage {

    /**
     * Implementations may do disk work here, so it can throw IOException.
     */
    void touch(File file) throws IOException;
}
