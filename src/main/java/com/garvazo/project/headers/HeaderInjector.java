package com.garvazo.project.headers;

import java.util.Map;

/**
 * Headers for source.
 */
public interface HeaderInjector {

    /**
     * Returns headers to add to a request for the given url.
     */
    Map<String, String> addHeaders(String url);
}
