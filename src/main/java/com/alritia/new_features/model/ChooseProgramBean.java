package com.alritia.new_features.model;

import java.util.List;

/**
 * Holds the trainer plan type that challenge screens pass around as JSON.
 */
public class ChooseProgramBean {

    /**
     * One trainer plan. Gson reads and writes it by field name, so the names are the JSON keys of
     * a plan, the same keys the challenge_info object of a community post carries. weeks and days
     * are text; an empty weeks means the length is given in days.
     */
    public static class PlansBean {

        private String _id;
        private String label;
        private String description;
        private String weeks;
        private String days;
        private String image;
        private String secondary_image;
        private List<String> images;
        private boolean challenge;
        private String modified_date;
        private String type;
        private String trainer_id;

        public String get_id() {
            return _id;
        }

        public String getLabel() {
            return label;
        }

        public String getDescription() {
            return description;
        }

        public String getWeeks() {
            return weeks;
        }

        public String getDays() {
            return days;
        }

        public String getImage() {
            return image;
        }

        public String getSecondary_image() {
            return secondary_image;
        }

        public List<String> getImages() {
            return images;
        }

        public boolean isChallenge() {
            return challenge;
        }

        public String getModified_date() {
            return modified_date;
        }

        public String getType() {
            return type;
        }

        public String getTrainer_id() {
            return trainer_id;
        }
    }
}
