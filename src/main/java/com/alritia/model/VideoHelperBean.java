package com.alritia.model;

import com.alritia.views.activities.WorkoutActivity;

/**
 * What WorkoutActivity needs to start one exercise page's video: the video, the page's views,
 * whether the exercise is timed, its length and its position in the exercise list.
 */
public class VideoHelperBean {

    private final String videoUrl;
    private final WorkoutActivity.VideoViewHolder holder;
    private final boolean isTimer;
    /**
     * The exercise length as WorkoutActivity passes it on to its timer (milliseconds).
     */
    private final long longTimeINSec;
    private final int videoExercisePosition;

    public VideoHelperBean(String videoUrl, WorkoutActivity.VideoViewHolder holder, boolean isTimer, long longTimeINSec, int videoExercisePosition) {
        this.videoUrl = videoUrl;
        this.holder = holder;
        this.isTimer = isTimer;
        this.longTimeINSec = longTimeINSec;
        this.videoExercisePosition = videoExercisePosition;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public WorkoutActivity.VideoViewHolder getHolder() {
        return holder;
    }

    public boolean isTimer() {
        return isTimer;
    }

    public long getLongTimeINSec() {
        return longTimeINSec;
    }

    public int getVideoExercisePosition() {
        return videoExercisePosition;
    }
}
