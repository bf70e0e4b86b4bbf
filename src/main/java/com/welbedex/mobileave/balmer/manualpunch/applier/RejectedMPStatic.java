/*
 * Holds the text keys for a rejected manual punch record, such as "EMP_NO", "PunchDate" and
 * "REASON". Each key sits in a private instance field with a fixed default. Each getTAG_ method
 * returns one key, and its setTAG_ partner replaces it. A setter therefore changes only that
 * object, and a new instance always starts from the defaults below. The class does no lookup
 * itself: callers read a key and use it against their own data.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

public class RejectedMPStatic {

/**
 * Keys keep their exact spelling and mixed case ("ID", "appr_name", "PunchDate"). Text comparison
 * in Java is case-sensitive, so a respelled or recased default no longer matches the same entry.
 */
private String tagId = "ID";
private String tagEmpNo = "EMP_NO";
private String tagEmpName = "EMP_NAME";
private String tagApprName = "appr_name";


private String tagAprvBy = "APRV_BY";
private String tagPostYnCode = "POST_YN_CODE";
private String tagPunchDate = "PunchDate";
private String tagPunchTime = "PunchTime";
private String tagInOutMode = "InOutMode";

private String tagUdtRn = "UDT_RN";
private String tagApplyDate = "APPLYDATE";
private String tagRemark = "REMARK";
private String tagReason = "REASON";
private String tagApprovedDate = "ApprovedDate";

/**
 * "CancelledDate" and "CancelDate" are two separate keys, not aliases. So are "UDT_RN" and
 * "UDT_RN_CAN", and "REASON" and "REASON_CAN", so changing one leaves its partner as it was.
 */
private String tagCancelledDate = "CancelledDate";
private String tagUdtRnCan = "UDT_RN_CAN";
private String tagReasonCan = "REASON_CAN";
private String tagCancelDate = "CancelDate";

public String getTAG_APPLYDATE() {
    return tagApplyDate;
}

public void setTAG_APPLYDATE(String tAGAPPLYDATE) {
    this.tagApplyDate = tAGAPPLYDATE;
}

public String getTAG_APRV_BY() {
    return tagAprvBy;
}

public void setTAG_APRV_BY(String tAGAPRVBY) {
    this.tagAprvBy = tAGAPRVBY;
}

public String getTAG_ApprovedDate() {
    return tagApprovedDate;
}

public void setTAG_ApprovedDate(String tagApprovedDate) {
    this.tagApprovedDate = tagApprovedDate;
}

public String getTAG_CancelDate() {
    return tagCancelDate;
}

public void setTAG_CancelDate(String tagCancelDate) {
    this.tagCancelDate = tagCancelDate;
}

public String getTAG_CancelledDate() {
    return tagCancelledDate;
}

public void setTAG_CancelledDate(String tagCancelledDate) {
    this.tagCancelledDate = tagCancelledDate;
}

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

public String getTAG_ID() {
    return tagId;
}

public void setTAG_ID(String tAGID) {
    this.tagId = tAGID;
}

public String getTAG_InOutMode() {
    return tagInOutMode;
}

public void setTAG_InOutMode(String tagInOutMode) {
    this.tagInOutMode = tagInOutMode;
}

public String getTAG_POST_YN_CODE() {
    return tagPostYnCode;
}

public void setTAG_POST_YN_CODE(String tAGPOSTYNCODE) {
    this.tagPostYnCode = tAGPOSTYNCODE;
}

public String getTAG_PunchDate() {
    return tagPunchDate;
}

public void setTAG_PunchDate(String tagPunchDate) {
    this.tagPunchDate = tagPunchDate;
}

public String getTAG_PunchTime() {
    return tagPunchTime;
}

public void setTAG_PunchTime(String tagPunchTime) {
    this.tagPunchTime = tagPunchTime;
}

public String getTAG_REASON() {
    return tagReason;
}

public void setTAG_REASON(String tAGREASON) {
    this.tagReason = tAGREASON;
}

public String getTAG_REASON_CAN() {
    return tagReasonCan;
}

public void setTAG_REASON_CAN(String tagReasonCan) {
    this.tagReasonCan = tagReasonCan;
}

public String getTAG_REMARK() {
    return tagRemark;
}

public void setTAG_REMARK(String tagRemark) {
    this.tagRemark = tagRemark;
}

public String getTAG_UDT_RN() {
    return tagUdtRn;
}

public void setTAG_UDT_RN(String tagUdtRn) {
    this.tagUdtRn = tagUdtRn;
}

public String getTAG_UDT_RN_CAN() {
    return tagUdtRnCan;
}

public void setTAG_UDT_RN_CAN(String tAGUDTRNCAN) {
    this.tagUdtRnCan = tAGUDTRNCAN;
}

/**
 * This getter's suffix keeps the key's lowercase form ("appr_name") while most others are upper
 * case, so callers must use this exact method name.
 */
public String getTAG_appr_name() {
    return tagApprName;
}

public void setTAG_appr_name(String tAGAPPRNAME) {
    this.tagApprName = tAGAPPRNAME;
}



}
