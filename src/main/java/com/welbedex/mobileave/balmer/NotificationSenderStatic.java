/*
 * Holds one notification row as five strings: sent date, message, category, locations and
 * divisions. The activity sets them from the JSON keys notify_sent_date, notification_msg,
 * cat_name, loc_names and div_names while parsing a response. Each getter and setter only stores
 * or returns its field, and every field stays null until set.
 */
package com.welbedex.mobileave.balmer;

public class NotificationSenderStatic {
    private String message, sentDate, category, locations, divisions;

    public String getTAG_CAT_NAME() {
        return category;
    }

    public String getTAG_DIV_NAMES() {
        return divisions;
    }

    public String getTAG_LOC_NAMES() {
        return locations;
    }

    public String getTAG_NOTIFICATION_MSG() {
        return message;
    }

    public String getTAG_NOTIFY_SENT_DATE() {
        return sentDate;
    }

    public void setTAG_CAT_NAME(String category) {
        this.category = category;
    }

    public void setTAG_DIV_NAMES(String divisions) {
        this.divisions = divisions;
    }

    public void setTAG_LOC_NAMES(String locations) {
        this.locations = locations;
    }

    public void setTAG_NOTIFICATION_MSG(String message) {
        this.message = message;
    }

    public void setTAG_NOTIFY_SENT_DATE(String sentDate) {
        this.sentDate = sentDate;
    }
}
