// Part of the backend stand-in (see StubServer): maps a method and a path to a handler. A path
// segment written {name} matches any one segment and is handed on as a path variable.
package com.zaldero.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router {

    /** Returns the response's data (any Gson-serialisable value, or a WebPages.Page). */
    public interface Handler {
        Object handle(Request request) throws ApiException;
    }

    static final class Match {
        final Handler handler;
        final Map<String, String> vars;

        Match(Handler handler, Map<String, String> vars) {
            this.handler = handler;
            this.vars = vars;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }
    }

    private final List<Route> mRoutes = new ArrayList<>();

    public void post(String pattern, Handler handler) {
        mRoutes.add(new Route("POST", pattern, handler));
    }

    /** Puts the route before those already registered, so it answers first. */
    public void postFirst(String pattern, Handler handler) {
        mRoutes.add(0, new Route("POST", pattern, handler));
    }

    public void get(String pattern, Handler handler) {
        mRoutes.add(new Route("GET", pattern, handler));
    }

    Match find(String method, String path) {
        String[] segments = path.split("/");
        for (Route route : mRoutes) {
            if (!route.method.equals(method) || route.segments.length != segments.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean same = true;
            for (int i = 0; i < segments.length && same; i++) {
                String want = route.segments[i];
                if (want.startsWith("{") && want.endsWith("}")) vars.put(want.substring(1, want.length() - 1), segments[i]);
                else same = want.equals(segments[i]);
            }
            if (same) return new Match(route.handler, vars);
        }
        return null;
    }
}
