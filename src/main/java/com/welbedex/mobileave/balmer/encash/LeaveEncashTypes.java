/*
 * Holds one encashable leave type as its display name and its code. The leave-type loader fills
 * it, and the code is read when a spinner entry is chosen.
 */
package com.welbedex.mobileave.balmer.encash;

public class LeaveEncashTypes {

    private String leaveName, lvCode;

    public LeaveEncashTypes() {
    }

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
