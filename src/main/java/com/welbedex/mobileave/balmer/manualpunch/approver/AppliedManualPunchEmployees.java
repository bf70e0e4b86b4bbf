/*
 * Holds the two text keys "EMP_NO" and "EMP_NAME" in instance fields; each is read by its getTAG_
 * method and replaced per object by its setter.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

public class AppliedManualPunchEmployees {
private String tagEmpNo = "EMP_NO";
private String tagEmpName = "EMP_NAME";


public String getTAG_EMP_NAME() {
    return tagEmpName;
}

public void setTAG_EMP_NAME(String tAGEMPNAME) {
    this.tagEmpName = tAGEMPNAME;
}

public String getTAG_EMP_NO() {
    return tagEmpNo;
}

public void setTAG_EMP_NO(String tAGEMPNO) {
    this.tagEmpNo = tAGEMPNO;
}


}
