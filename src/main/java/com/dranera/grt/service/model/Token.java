package com.dranera.grt.service.model;

/**
 * Stored as JSON in UserInfo.token.
 */
public class Token {
    /**
     * Both fields start null; the class only holds data and checks nothing.
     */
    public String tokenType;
    public String tokenContent;
}
