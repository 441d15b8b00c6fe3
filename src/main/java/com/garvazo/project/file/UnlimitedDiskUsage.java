package com.garvazo.project.file;

import java.io.File;
import java.io.IOException;

/**
 * Unlimited cache usage.
 */
public class UnlimitedDiskUsage implements DiskUsage {

    /**
     * Records nothing, so file access is never tracked here.
     */
    @Override
    public void touch(File file) throws IOException {
        // do nothing
    }
}
