/*
 * Immutable carrier for one string message, fixed at construction.
 */
package com.evlevel.remotework;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
