/*
 * Holds a set of text names as instance fields, each starting with a fixed default, with one
 * getter and one setter for every field. A caller reads a name through its getter and may replace
 * it for that object through its setter. No logic runs beyond storing and returning the strings.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

/**
 * The fields are not static, so each new instance starts with the same defaults. A setter changes
 * the value only on the instance it is called on; other instances keep the initial text.
 */
public class PendingMpApproveStatic {

    /**
     * Most defaults are upper case with underscores, but some are mixed or lower case, such as
     * "PunchDate", "InOutMode" and "appr_name". Any code matching these names must use the exact
     * casing stored here.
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
    private String tagCancelledDate = "CancelledDate";
    private String tagUdtRnCan = "UDT_RN_CAN";
    private String tagReasonCan = "REASON_CAN";
    private String tagCancelDate = "CancelDate";
    /**
     * This group repeats several earlier names with an "App1" suffix or an "_APP1_" infix. For
     * example, "POST_YN" becomes "POST_YNApp1" and "POST_YN_CODE" becomes "POST_YN_APP1_CODE", and
     * each pair holds distinct strings.
     */
    private String tagPostYnApp1Code = "POST_YN_APP1_CODE";
    private String tagPostYn = "POST_YN";
    private String tagPostYnApp1 = "POST_YNApp1";
    private String tagAprvByApp1 = "APRV_BYApp1";
    private String tagApprName1 = "appr_name1";
    private String tagReasonApp1 = "REASONApp1";
    private String tagApprovedDateApp1 = "ApprovedDateApp1";
    private String tagCancelledDateApp1 = "CancelledDateApp1";
    private String tagReasonCanApp1 = "REASON_CANApp1";

    /**
     * A getter returns the field's current value, which is the default above until the matching
     * setter replaces it. Getters are ordered by their name suffix in character order, upper case
     * before lower case, not in field order, so getTAG_appr_name comes last.
     */
    public String getTAG_APPLYDATE() {
        return this.tagApplyDate;
    }

    public String getTAG_APPROVEDDATEAPP1() {
        return this.tagApprovedDateApp1;
    }

    public String getTAG_APPR_NAME1() {
        return this.tagApprName1;
    }

    public String getTAG_APRV_BY() {
        return this.tagAprvBy;
    }

    public String getTAG_APRV_BYAPP1() {
        return this.tagAprvByApp1;
    }

    /**
     * Returns "ApprovedDate". The first-approver variant "ApprovedDateApp1" comes from
     * getTAG_APPROVEDDATEAPP1 instead.
     */
    public String getTAG_ApprovedDate() {
        return this.tagApprovedDate;
    }

    public String getTAG_CANCELLEDDATEAPP1() {
        return this.tagCancelledDateApp1;
    }

    /**
     * "CancelDate" and "CancelledDate" are separate names with separate getters; the next getter
     * returns the second one.
     */
    public String getTAG_CancelDate() {
        return this.tagCancelDate;
    }

    public String getTAG_CancelledDate() {
        return this.tagCancelledDate;
    }

    public String getTAG_EMP_NAME() {
        return this.tagEmpName;
    }

    public String getTAG_EMP_NO() {
        return this.tagEmpNo;
    }

    public String getTAG_ID() {
        return this.tagId;
    }

    public String getTAG_InOutMode() {
        return this.tagInOutMode;
    }

    /**
     * The four POST_YN getters from here on return four different strings, so a caller must pick
     * the exact variant it needs.
     */
    public String getTAG_POST_YN() {
        return this.tagPostYn;
    }

    public String getTAG_POST_YNAPP1() {
        return this.tagPostYnApp1;
    }

    public String getTAG_POST_YN_APP1_CODE() {
        return this.tagPostYnApp1Code;
    }

    public String getTAG_POST_YN_CODE() {
        return this.tagPostYnCode;
    }

    public String getTAG_PunchDate() {
        return this.tagPunchDate;
    }

    public String getTAG_PunchTime() {
        return this.tagPunchTime;
    }

    public String getTAG_REASON() {
        return this.tagReason;
    }

    public String getTAG_REASONAPP1() {
        return this.tagReasonApp1;
    }

    public String getTAG_REASON_CAN() {
        return this.tagReasonCan;
    }

    public String getTAG_REASON_CANAPP1() {
        return this.tagReasonCanApp1;
    }

    public String getTAG_REMARK() {
        return this.tagRemark;
    }

    public String getTAG_UDT_RN() {
        return this.tagUdtRn;
    }

    public String getTAG_UDT_RN_CAN() {
        return this.tagUdtRnCan;
    }

    /**
     * Returns "appr_name", while getTAG_APPR_NAME1 returns "appr_name1"; the two differ only by
     * the trailing digit.
     */
    public String getTAG_appr_name() {
        return this.tagApprName;
    }

    /**
     * A setter stores its argument as it is, with no null or empty check. After a null is set, the
     * matching getter returns null.
     */
    public void setTAG_APPLYDATE(String tAG_APPLYDATE) {
        this.tagApplyDate = tAG_APPLYDATE;
    }

    public void setTAG_APPROVEDDATEAPP1(String tAG_APPROVEDDATEAPP1) {
        this.tagApprovedDateApp1 = tAG_APPROVEDDATEAPP1;
    }

    public void setTAG_APPR_NAME1(String tAG_APPR_NAME1) {
        this.tagApprName1 = tAG_APPR_NAME1;
    }

    public void setTAG_APRV_BY(String tAG_APRV_BY) {
        this.tagAprvBy = tAG_APRV_BY;
    }

    public void setTAG_APRV_BYAPP1(String tAG_APRV_BYAPP1) {
        this.tagAprvByApp1 = tAG_APRV_BYAPP1;
    }

    /**
     * The parameter has the same name as the field, so "this." is what makes the value reach the
     * field; without it the parameter would be assigned to itself.
     */
    public void setTAG_ApprovedDate(String tagApprovedDate) {
        this.tagApprovedDate = tagApprovedDate;
    }

    public void setTAG_CANCELLEDDATEAPP1(String tAG_CANCELLEDDATEAPP1) {
        this.tagCancelledDateApp1 = tAG_CANCELLEDDATEAPP1;
    }

    public void setTAG_CancelDate(String tAG_CancelDate) {
        this.tagCancelDate = tAG_CancelDate;
    }

    /**
     * As in setTAG_ApprovedDate, the parameter shares the field's name, so "this." selects the
     * field.
     */
    public void setTAG_CancelledDate(String tagCancelledDate) {
        this.tagCancelledDate = tagCancelledDate;
    }

    public void setTAG_EMP_NAME(String tAG_EMP_NAME) {
        this.tagEmpName = tAG_EMP_NAME;
    }

    public void setTAG_EMP_NO(String tAG_EMP_NO) {
        this.tagEmpNo = tAG_EMP_NO;
    }

    public void setTAG_ID(String tAG_ID) {
        this.tagId = tAG_ID;
    }

    public void setTAG_InOutMode(String tAG_InOutMode) {
        this.tagInOutMode = tAG_InOutMode;
    }

    public void setTAG_POST_YN(String tAG_POST_YN) {
        this.tagPostYn = tAG_POST_YN;
    }

    public void setTAG_POST_YNAPP1(String tAG_POST_YNAPP1) {
        this.tagPostYnApp1 = tAG_POST_YNAPP1;
    }

    public void setTAG_POST_YN_APP1_CODE(String tAG_POST_YN_APP1_CODE) {
        this.tagPostYnApp1Code = tAG_POST_YN_APP1_CODE;
    }

    public void setTAG_POST_YN_CODE(String tAG_POST_YN_CODE) {
        this.tagPostYnCode = tAG_POST_YN_CODE;
    }

    public void setTAG_PunchDate(String tAG_PunchDate) {
        this.tagPunchDate = tAG_PunchDate;
    }

    public void setTAG_PunchTime(String tAG_PunchTime) {
        this.tagPunchTime = tAG_PunchTime;
    }

    public void setTAG_REASON(String tAG_REASON) {
        this.tagReason = tAG_REASON;
    }

    public void setTAG_REASONAPP1(String tAG_REASONAPP1) {
        this.tagReasonApp1 = tAG_REASONAPP1;
    }

    public void setTAG_REASON_CAN(String tAG_REASON_CAN) {
        this.tagReasonCan = tAG_REASON_CAN;
    }

    public void setTAG_REASON_CANAPP1(String tAG_REASON_CANAPP1) {
        this.tagReasonCanApp1 = tAG_REASON_CANAPP1;
    }

    public void setTAG_REMARK(String tAG_REMARK) {
        this.tagRemark = tAG_REMARK;
    }

    public void setTAG_UDT_RN(String tAG_UDT_RN) {
        this.tagUdtRn = tAG_UDT_RN;
    }

    public void setTAG_UDT_RN_CAN(String tAG_UDT_RN_CAN) {
        this.tagUdtRnCan = tAG_UDT_RN_CAN;
    }

    /**
     * The setters follow the same character order as the getters, so this last one pairs with
     * getTAG_appr_name.
     */
    public void setTAG_appr_name(String tAG_appr_name) {
        this.tagApprName = tAG_appr_name;
    }


}
