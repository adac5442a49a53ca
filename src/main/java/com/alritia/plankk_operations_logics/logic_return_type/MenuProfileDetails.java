package com.alritia.plankk_operations_logics.logic_return_type;

/**
 * What the side menu shows of the signed-in user, filled by DBHelper.getMenuProfileDetails from the
 * stored UserData and Profile. success stays false when either is missing.
 */
public class MenuProfileDetails extends BaseLogic {

    private String userID;
    private String email;
    private String name;
    private String image;
    private String activePlanName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setActivePlanName(String activePlanName) {
        this.activePlanName = activePlanName;
    }
}
