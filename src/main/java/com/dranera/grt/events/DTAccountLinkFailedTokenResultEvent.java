/*
 * Immutable event carrying an integer error code and its error text, both set once in the
 * constructor.
 */
package com.dranera.grt.events;

public class DTAccountLinkFailedTokenResultEvent {

    public final int errorCode;
    public final String errorString;


    public DTAccountLinkFailedTokenResultEvent(int errorCode, String errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }
}
