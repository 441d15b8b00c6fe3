package com.garvazo.project.file;

/**
 * Return file name for cached file for source url
 */
public interface FileNameGenerator {

    /**
     * Generate cache file name based on source url.
     *
     * @param url url of source which data should be cached.
     * @return file name for source
     */
    String generate(String url);
}
