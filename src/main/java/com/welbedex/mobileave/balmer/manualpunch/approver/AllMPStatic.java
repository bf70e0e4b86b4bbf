/*
 * Holds the text keys for a manual punch record: the same keys as RejectedMPStatic, plus "POST_YN"
 * and a set carrying an "App1" or "1" suffix. Each key is a private instance field with a fixed
 * default. Its getTAG_ method returns the key, and its setTAG_ method replaces it for that object
 * only. The class does nothing with the keys itself, and a new instance always starts from these
 * defaults.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

public class AllMPStatic {

/**
 * Every default is matched as exact text, case included ("ID", "appr_name", "PunchDate"), so a
 * changed spelling or case stops matching the same entry.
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

/**
 * "UDT_RN" and "UDT_RN_CAN" are separate keys, not aliases. So are "REASON" and "REASON_CAN", and
 * "CancelledDate" and "CancelDate".
 */
private String tagUdtRn = "UDT_RN";
private String tagApplyDate = "APPLYDATE";
private String tagRemark = "REMARK";
private String tagReason = "REASON";
private String tagApprovedDate = "ApprovedDate";

private String tagCancelledDate = "CancelledDate";
private String tagUdtRnCan = "UDT_RN_CAN";
private String tagReasonCan = "REASON_CAN";
private String tagCancelDate = "CancelDate";


/**
 * The suffixed keys follow no single pattern: "POST_YN_APP1_CODE" puts APP1 in capitals before
 * _CODE, "POST_YNApp1" and "REASON_CANApp1" append "App1", and "appr_name1" appends only "1". Each
 * must be copied exactly.
 */
private String tagPostYnApp1Code = "POST_YN_APP1_CODE";
/**
 * "POST_YN" is a key of its own, separate from "POST_YN_CODE" and "POST_YNApp1".
 */
private String tagPostYn = "POST_YN";
private String tagPostYnApp1 = "POST_YNApp1";
private String tagAprvByApp1 = "APRV_BYApp1";
private String tagApprName1 = "appr_name1";
private String tagReasonApp1 = "REASONApp1";


private String tagApprovedDateApp1 = "ApprovedDateApp1";
private String tagCancelledDateApp1 = "CancelledDateApp1";
private String tagReasonCanApp1 = "REASON_CANApp1";

public String getTAG_APPLYDATE() {
    return tagApplyDate;
}

public void setTAG_APPLYDATE(String tAGAPPLYDATE) {
    this.tagApplyDate = tAGAPPLYDATE;
}

/**
 * Getter names for the suffixed keys are all upper case even where the key is mixed case; this one
 * returns "ApprovedDateApp1".
 */
public String getTAG_APPROVEDDATEAPP1() {
    return tagApprovedDateApp1;
}

public void setTAG_APPROVEDDATEAPP1(String tAGAPPROVEDDATEAPP1) {
    this.tagApprovedDateApp1 = tAGAPPROVEDDATEAPP1;
}

/**
 * This getter returns the lowercase "appr_name1", while getTAG_appr_name keeps the key's own case
 * in its name. Both method names must be used exactly as written.
 */
public String getTAG_APPR_NAME1() {
    return tagApprName1;
}

public void setTAG_APPR_NAME1(String tagApprName1) {
    this.tagApprName1 = tagApprName1;
}

public String getTAG_APRV_BY() {
    return tagAprvBy;
}

public void setTAG_APRV_BY(String tAGAPRVBY) {
    this.tagAprvBy = tAGAPRVBY;
}

public String getTAG_APRV_BYAPP1() {
    return tagAprvByApp1;
}

public void setTAG_APRV_BYAPP1(String tagAprvByApp1) {
    this.tagAprvByApp1 = tagAprvByApp1;
}

public String getTAG_ApprovedDate() {
    return tagApprovedDate;
}

public void setTAG_ApprovedDate(String tagApprovedDate) {
    this.tagApprovedDate = tagApprovedDate;
}

/**
 * Returns "CancelledDateApp1", the suffixed counterpart of "CancelledDate"; there is no suffixed
 * form of "CancelDate".
 */
public String getTAG_CANCELLEDDATEAPP1() {
    return tagCancelledDateApp1;
}

public void setTAG_CANCELLEDDATEAPP1(String tagCancelledDateApp1) {
    this.tagCancelledDateApp1 = tagCancelledDateApp1;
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

public void setTAG_EMP_NAME(String tagEmpName) {
    this.tagEmpName = tagEmpName;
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

public String getTAG_POST_YN() {
    return tagPostYn;
}

public void setTAG_POST_YN(String tagPostYn) {
    this.tagPostYn = tagPostYn;
}

public String getTAG_POST_YNAPP1() {
    return tagPostYnApp1;
}

public void setTAG_POST_YNAPP1(String tagPostYnApp1) {
    this.tagPostYnApp1 = tagPostYnApp1;
}

/**
 * Returns "POST_YN_APP1_CODE", where APP1 is in capitals, unlike the "App1" in "POST_YNApp1".
 */
public String getTAG_POST_YN_APP1_CODE() {
    return tagPostYnApp1Code;
}

public void setTAG_POST_YN_APP1_CODE(String tagPostYnApp1Code) {
    this.tagPostYnApp1Code = tagPostYnApp1Code;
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

public String getTAG_REASONAPP1() {
    return tagReasonApp1;
}

public void setTAG_REASONAPP1(String tagReasonApp1) {
    this.tagReasonApp1 = tagReasonApp1;
}

public String getTAG_REASON_CAN() {
    return tagReasonCan;
}

public void setTAG_REASON_CAN(String tagReasonCan) {
    this.tagReasonCan = tagReasonCan;
}

public String getTAG_REASON_CANAPP1() {
    return tagReasonCanApp1;
}

/**
 * The parameter name drops the tag prefix, but the value still replaces tagReasonCanApp1, the
 * "REASON_CANApp1" key.
 */
public void setTAG_REASON_CANAPP1(String reasonCanApp1) {
    this.tagReasonCanApp1 = reasonCanApp1;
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
 * Returns "appr_name", the unsuffixed counterpart of "appr_name1".
 */
public String getTAG_appr_name() {
    return tagApprName;
}

public void setTAG_appr_name(String tAGAPPRNAME) {
    this.tagApprName = tAGAPPRNAME;
}


}
