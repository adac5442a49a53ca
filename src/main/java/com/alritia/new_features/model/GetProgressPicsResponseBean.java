package com.alritia.new_features.model;

/**
 * One progress picture; field names are the JSON keys. time_stamp is epoch seconds as text, date
 * starts with "dd-MM-yyyy", image is the picture's URL and weight is display text such as
 * "150 lbs". Screens that group pictures build copies whose date holds the group label.
 */
public class GetProgressPicsResponseBean {

    private String time_stamp;
    private String date;
    private String image;
    private String weight;
    private String privacy;

    public GetProgressPicsResponseBean(String time_stamp, String date, String image, String weight, String privacy) {
        this.time_stamp = time_stamp;
        this.date = date;
        this.image = image;
        this.weight = weight;
        this.privacy = privacy;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getWeight() {
        return weight;
    }

    public String getPrivacy() {
        return privacy;
    }
}
