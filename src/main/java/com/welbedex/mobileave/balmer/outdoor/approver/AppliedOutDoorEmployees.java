/*
 * Holds two strings, defaulting to "EMP_NO" and "EMP_NAME", each read by a getter and overwritten
 * unchecked by its setter.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

public class AppliedOutDoorEmployees {

    private  String tagEmpNo = "EMP_NO";
    private  String tagEmpName = "EMP_NAME";

    public String getTAG_EMP_NAME() {
        return tagEmpName;
    }

    public String getTAG_EMP_NO() {
        return tagEmpNo;
    }

    public void setTAG_EMP_NAME(String TAG_EMP_NAME) {
        this.tagEmpName = TAG_EMP_NAME;
    }

    public void setTAG_EMP_NO(String TAG_EMP_NO) {
        this.tagEmpNo = TAG_EMP_NO;
    }
}
