package com.alritia.model.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One playlist of the trainer's "musicextras" list.
 */
public class Musicextra {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("playlist_url")
    @Expose
    private String playlistUrl;
    /**
     * The service the playlist is on, e.g. a label "Spotify" or "Apple Music".
     */
    @SerializedName("music_type")
    @Expose
    private MusicType musicType;

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getPlaylist_url() {
        return playlistUrl;
    }

    public MusicType getMusic_type() {
        return musicType;
    }

    public static class MusicType {

        @SerializedName("label")
        @Expose
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
