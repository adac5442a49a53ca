/*
 * Immutable carrier of a single boolean, set in the constructor and read back through isSkipped.
 */
package com.alritia.events;

public class SkipEvent {

    private final boolean isSkipped;

    public SkipEvent(boolean isSkipped) {
        this.isSkipped = isSkipped;
    }



    public boolean isSkipped() {
        return isSkipped;
    }

}
