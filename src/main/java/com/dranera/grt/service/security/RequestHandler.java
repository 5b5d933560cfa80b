package com.dranera.grt.service.security;

import java.net.HttpURLConnection;

/**
 * Marks a request to the app server as coming from this app; the server refuses API calls without it.
 */
public class RequestHandler {

    /**
     * Call before connecting, because request properties cannot be set once the connection is
     * open.
     */
    public static void addSecurityHeaders(HttpURLConnection urlConnection) {
        urlConnection.setRequestProperty("X-App-Id", "com.dranera.grt");
    }
}
