/*
 * The common code and msg answer, extended with a userToken string field.
 */
package com.dranera.grt.service.model;

public class LoginResponse extends Response {
    public String userToken;
}
