/*
 * Immutable holder that pairs an image URL with its date string; both are set once in the
 * constructor and only read afterwards.
 */
package com.alritia.events;

public class ProgressPicEvent {
    private final String imageUrl;
    private final String imageDate;

    public ProgressPicEvent(String imageUrl, String imageDate) {
        this.imageUrl = imageUrl;
        this.imageDate=imageDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageDate() {
        return imageDate;
    }
}
