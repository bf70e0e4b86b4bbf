/*
 * Holds one location's number and name as strings through plain getters and setters; both stay
 * null until they are set.
 */
package com.welbedex.mobileave.balmer;

public class LocationCheckBox {

    private String locNo;
    private String locName;


    public String getLoc_name() {
        return locName;
    }

    public String getLoc_no() {
        return locNo;
    }

    public void setLoc_name(String loc_name) {
        this.locName = loc_name;
    }

    public void setLoc_no(String loc_no) {
        this.locNo = loc_no;
    }

}
