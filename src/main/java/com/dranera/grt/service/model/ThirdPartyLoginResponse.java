package com.dranera.grt.service.model;

/**
 * A LoginResponse with the phone number and the new-user flag added.
 */
public class ThirdPartyLoginResponse extends LoginResponse {
    public String mobile;
    /** 1 when the number was never seen before. */
    public Integer newUser;
}
