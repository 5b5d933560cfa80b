package com.dranera.grt.service.model;

/**
 * The app server's common answer: code 200 on success, otherwise msg tells why.
 */
public class Response {
    /**
     * A missing code field stays 0, so it never equals 200.
     */
    public int code;
    public String msg;
}
