package com.alritia.new_features.model;

/**
 * One before/after filter frame as Gson reads it; field names are the JSON keys. image is the
 * frame's file name under Urls.FilterImageUrl. content_type names which captions the frame shows
 * ("with_content_type1" to "with_content_type5"), and the adapter switches on it, so it must not
 * be null.
 */
public class BeforeAfterImage {

    private String image;
    private String content_type;

    public String getImage() {
        return image;
    }

    public String getContent_type() {
        return content_type;
    }
}
