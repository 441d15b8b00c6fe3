package com.garvazo.project;

/**
 * Failure of a cache proxy operation (reading, opening or closing a source).
 */
public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
