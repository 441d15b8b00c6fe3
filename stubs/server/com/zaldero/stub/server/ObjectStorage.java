// Part of the backend stand-in (see StubServer): the object storage OssManager uploads to. PUT
// <host>/oss/<key> keeps the request's bytes under that key in memory; GET gives them back (404 for
// a key never put), so the address the app sends in a chat message can be read.
package com.zaldero.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ObjectStorage implements HttpHandler {

    /** The path under which the storage answers, ending with "/". */
    static final String PATH = "/oss/";

    private final Map<String, byte[]> mObjects = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(PATH.length());
        String method = exchange.getRequestMethod();
        int status;
        byte[] answer = new byte[0];
        int size = 0;
        if (key.isEmpty()) {
            status = 400;
        } else if (method.equals("PUT")) {
            try (InputStream in = exchange.getRequestBody()) {
                byte[] bytes = in.readAllBytes();
                mObjects.put(key, bytes);
                size = bytes.length;
            }
            status = 200;
        } else if (method.equals("GET")) {
            byte[] bytes = mObjects.get(key);
            status = bytes == null ? 404 : 200;
            if (bytes != null) answer = bytes;
            size = answer.length;
        } else {
            status = 405;
        }
        System.out.println("[stub-server] " + method + " " + PATH + key + " (" + size + " bytes) -> " + status);
        String type = URLConnection.guessContentTypeFromName(key);
        exchange.getResponseHeaders().set("Content-Type", type != null && status == 200 ? type : "application/octet-stream");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
