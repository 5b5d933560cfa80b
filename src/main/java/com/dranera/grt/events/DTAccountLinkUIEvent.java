/*
 * Event holding a mutable event-type string; the two constants define the privacy-click type
 * values.
 */
package com.dranera.grt.events;

public class DTAccountLinkUIEvent {

    public static final String EVENT_TYPE_CLICK_PRIVACY_ONE = "CLICK_PRIVACY_ONE";
    public static final String EVENT_TYPE_CLICK_PRIVACY_TWO = "CLICK_PRIVACY_TWO";

    public String eventType;

    public DTAccountLinkUIEvent(String eventType) {
        this.eventType = eventType;
    }
}
