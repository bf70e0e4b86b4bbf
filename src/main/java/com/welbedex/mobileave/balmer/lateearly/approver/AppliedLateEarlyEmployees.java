/*
 * Holds two mutable strings defaulting to "EMP_NO" and "EMP_NAME", the same defaults AllLEStatic
 * uses, with a getter and setter each; the setters store any value, null included.
 */
package com.welbedex.mobileave.balmer.lateearly.approver;

public class AppliedLateEarlyEmployees {

    private String tagEmpNo="EMP_NO";
    private String tagEmpName="EMP_NAME";

    public String getTAG_EMP_NAME() {
        return tagEmpName;
    }

    public String getTAG_EMP_NO() {
        return tagEmpNo;
    }

    public void setTAG_EMP_NAME(String tAG_EMP_NAME) {
        tagEmpName = tAG_EMP_NAME;
    }

    public void setTAG_EMP_NO(String tAG_EMP_NO) {
        tagEmpNo = tAG_EMP_NO;
    }




}
