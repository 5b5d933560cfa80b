/*
 * Immutable event that pairs a TokenResult with an accompanying message string, both set once in
 * the constructor and readable as public final fields.
 */
package com.dranera.grt.events;

import cc.selvozo.linkaccount.callback.TokenResult;

public class DTAccountLinkSuccessfulTokenResultEvent {

    public final TokenResult tokenResult;
    public final String originMessage;

    public DTAccountLinkSuccessfulTokenResultEvent(TokenResult tokenResult, String originMessage) {
        this.tokenResult = tokenResult;
        this.originMessage = originMessage;
    }
}
