/*
 * Header injector that adds no headers, returning a new empty map for any url.
 */
package com.garvazo.project.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * Empty headers adder.
 */

public class EmptyHeadersInjector implements HeaderInjector {

    @Override
    public Map<String, String> addHeaders(String url) {
        return new HashMap<>();
    }
}
