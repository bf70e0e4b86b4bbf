/*
 * Holds two mutable string keys, defaulting to "EMP_NO" and "EMP_NAME", each with a plain getter
 * and setter that store and return the value unchecked.
 */
package com.welbedex.mobileave.balmer.leave.approver;

public class AppliedLeaveEmployees {
    private String tag_EMP_NO = "EMP_NO";
    private String tag_EMP_NAME = "EMP_NAME";

    public String getTAG_EMP_NAME() {
        return tag_EMP_NAME;
    }

    public String getTAG_EMP_NO() {
        return tag_EMP_NO;
    }

    public void setTAG_EMP_NAME(String tag_EMP_NAME) {
        this.tag_EMP_NAME = tag_EMP_NAME;
    }

    public void setTAG_EMP_NO(String tag_EMP_NO) {
        this.tag_EMP_NO = tag_EMP_NO;
    }
}
