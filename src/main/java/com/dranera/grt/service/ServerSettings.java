package com.dranera.grt.service;

/** The servers' addresses: each a JVM system property, with the address the app was written for as its default. */
public final class ServerSettings {

    private ServerSettings() {
    }

    public static String api() {
        // Read on every call, so a property set later applies to the next request.
        return System.getProperty("grt.api", "http://203.0.113.10:8083");
    }

    public static String web() {
        return System.getProperty("grt.web", "http://203.0.113.10:8082");
    }

    public static String cmpassport() {
        return System.getProperty("grt.cmpassport", "https://msg.cmpassport.com");
    }
}
