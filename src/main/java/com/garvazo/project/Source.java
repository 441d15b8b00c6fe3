/*
 * Byte source contract: open at an offset, read into a buffer, report length, close.
 */
package com.garvazo.project;

/**
 * Source of data.
 */
public interface Source {

    int read(byte[] buffer) throws ProxyCacheException;

    void open(long offset) throws ProxyCacheException;

    long length() throws ProxyCacheException;

    void close() throws ProxyCacheException;
}
