/*
 * Plain holder pairing a leave's display name with its code; both stay null until their setters
 * are called.
 */
package com.welbedex.mobileave.balmer.leave;

public class LeaveTypes {

    private String leaveName;
    private String lvCode;

    public String getLeaveName() {
        return leaveName;
    }

    public String getLvCode() {
        return lvCode;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public void setLvCode(String lvCode) {
        this.lvCode = lvCode;
    }
}
