package com.alritia.model.Pojo;

import java.util.Comparator;

/**
 * One progress picture: its time (milliseconds, as text, the key it is stored under) and its URL
 * or local path.
 */
public class Pics {

    /**
     * Oldest first, comparing the times as numbers.
     */
    public static final Comparator<Pics> SORT_BY_TIME = new Comparator<Pics>() {
        @Override
        public int compare(Pics first, Pics second) {
            return Long.compare(Long.parseLong(first.getImageTime()), Long.parseLong(second.getImageTime()));
        }
    };

    private String imageTime;
    private String imageUrl;

    public String getImageTime() {
        return imageTime;
    }

    public void setImageTime(String imageTime) {
        this.imageTime = imageTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
