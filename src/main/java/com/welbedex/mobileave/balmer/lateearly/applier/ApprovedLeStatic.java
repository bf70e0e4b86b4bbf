/*
 * Holds twenty-five string fields, each starting out as a fixed text key such as "EMP_NO" or
 * "PunchDate", with one getter and one setter for each field. A caller can read a field's key from
 * a fresh instance, use it to fetch the matching value from a record, and write that value back
 * through the paired setter. After that setter call the getter returns the stored value instead of
 * the key. One instance therefore serves first as a list of keys and then as a holder for data.
 * The accessors only read or write their one field; nothing is validated, converted or derived.
 */
package com.welbedex.mobileave.balmer.lateearly.applier;

/**
 * No constructor is declared, so the default one leaves every field holding its key text.
 * Instances are mutable, and each accessor pair touches only its own field.
 */
public class ApprovedLeStatic {

    /**
     * Each default is exact key text, with the mixed casing kept as written: upper-case "ID",
     * camel-case "PunchDate", lower-case "appr_name". Changing a default changes which key any
     * caller that reads it from a fresh instance will look up.
     */
    private String tagId = "ID";
    private String tagEmpNo = "EMP_NO";
    private String tagEmpName = "EMP_NAME";
    private String tagApprName = "appr_name";
    private String tagAprvBy = "APRV_BY";
    private String tagPostYnCode = "POST_YN_CODE";
    private String tagPunchDate = "PunchDate";
    private String tagPunchTime = "PunchTime";
    private String tagLeMode = "LEMode";
    /**
     * The key differs from tagRemark's "REMARK", so the two fields hold separate values even
     * though both could carry remark-like text.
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
     * From here down to tagApprName1 the fields carry an App1 suffix or a trailing 1. They form a
     * second set beside tagPostYnCode, tagAprvBy, tagReason, tagApprovedDate, tagCancelledDate,
     * tagReasonCan and tagApprName. Each set has its own keys and is read and written
     * independently.
     */
    private String tagPostYnApp1 = "POST_YNApp1";
    private String tagAprvByApp1 = "APRV_BYApp1";
    private String tagReasonApp1 = "REASONApp1";
    private String tagApprovedDateApp1 = "ApprovedDateApp1";
    private String tagCancelledDateApp1 = "CancelledDateApp1";
    private String tagReasonCanApp1 = "REASON_CANApp1";
    private String tagApprName1 = "appr_name1";

    /**
     * Getter names keep an upper-case TAG_ form while the fields are camel-case. Each getter
     * returns the key text until its setter has run, and from then on returns whatever that setter
     * stored, null included.
     */
    public String getTAG_APPLYDATE() {
        return tagApplyDate;
    }

    public String getTAG_APPROVEDDATE() {
        return tagApprovedDate;
    }

    public String getTAG_APPROVEDDATEAPP1() {
        return tagApprovedDateApp1;
    }

    public String getTAG_APPR_NAME() {
        return tagApprName;
    }

    public String getTAG_APPR_NAME1() {
        return tagApprName1;
    }

    public String getTAG_APRV_BY() {
        return tagAprvBy;
    }

    public String getTAG_APRV_BYAPP1() {
        return tagAprvByApp1;
    }

    public String getTAG_CANCELDATE() {
        return tagCancelDate;
    }

    public String getTAG_CANCELLEDDATE() {
        return tagCancelledDate;
    }

    public String getTAG_CANCELLEDDATEAPP1() {
        return tagCancelledDateApp1;
    }

    public String getTAG_EMP_NAME() {
        return tagEmpName;
    }

    public String getTAG_EMP_NO() {
        return tagEmpNo;
    }

    /**
     * On a fresh instance this returns "ID"; after setTAG_ID it returns the stored value instead.
     */
    public String getTAG_ID() {
        return tagId;
    }

    public String getTAG_LEMODE() {
        return tagLeMode;
    }

    public String getTAG_POST_YNAPP1() {
        return tagPostYnApp1;
    }

    public String getTAG_POST_YN_CODE() {
        return tagPostYnCode;
    }

    public String getTAG_PUNCHDATE() {
        return tagPunchDate;
    }

    public String getTAG_PUNCHTIME() {
        return tagPunchTime;
    }

    public String getTAG_REASON() {
        return tagReason;
    }

    public String getTAG_REASONAPP1() {
        return tagReasonApp1;
    }

    public String getTAG_REASON_CAN() {
        return tagReasonCan;
    }

    public String getTAG_REASON_CANAPP1() {
        return tagReasonCanApp1;
    }

    public String getTAG_REMARK() {
        return tagRemark;
    }

    public String getTAG_UDT_RN() {
        return tagUdtRn;
    }

    public String getTAG_UDT_RN_CAN() {
        return tagUdtRnCan;
    }

    /**
     * Setters store the argument as given, with no null or format check, and replace the key text.
     * Once a field is overwritten its key can't be read back from this instance, so a new instance
     * is needed to look the keys up again.
     */
    public void setTAG_APPLYDATE(String tagApplyDate) {
        this.tagApplyDate = tagApplyDate;
    }

    public void setTAG_APPROVEDDATE(String tagApprovedDate) {
        this.tagApprovedDate = tagApprovedDate;
    }

    public void setTAG_APPROVEDDATEAPP1(String tagApprovedDateApp1) {
        this.tagApprovedDateApp1 = tagApprovedDateApp1;
    }

    public void setTAG_APPR_NAME(String tagApprName) {
        this.tagApprName = tagApprName;
    }

    public void setTAG_APPR_NAME1(String tagApprName1) {
        this.tagApprName1 = tagApprName1;
    }

    public void setTAG_APRV_BY(String tagAprvBy) {
        this.tagAprvBy = tagAprvBy;
    }

    public void setTAG_APRV_BYAPP1(String tagAprvByApp1) {
        this.tagAprvByApp1 = tagAprvByApp1;
    }

    public void setTAG_CANCELDATE(String tagCancelDate) {
        this.tagCancelDate = tagCancelDate;
    }

    public void setTAG_CANCELLEDDATE(String tagCancelledDate) {
        this.tagCancelledDate = tagCancelledDate;
    }

    public void setTAG_CANCELLEDDATEAPP1(String tagCancelledDateApp1) {
        this.tagCancelledDateApp1 = tagCancelledDateApp1;
    }

    public void setTAG_EMP_NAME(String tagEmpName) {
        this.tagEmpName = tagEmpName;
    }

    public void setTAG_EMP_NO(String tagEmpNo) {
        this.tagEmpNo = tagEmpNo;
    }

    public void setTAG_ID(String tagId) {
        this.tagId = tagId;
    }

    public void setTAG_LEMODE(String tagLeMode) {
        this.tagLeMode = tagLeMode;
    }

    public void setTAG_POST_YNAPP1(String tagPostYnApp1) {
        this.tagPostYnApp1 = tagPostYnApp1;
    }

    public void setTAG_POST_YN_CODE(String tagPostYnCode) {
        this.tagPostYnCode = tagPostYnCode;
    }

    public void setTAG_PUNCHDATE(String tagPunchDate) {
        this.tagPunchDate = tagPunchDate;
    }

    public void setTAG_PUNCHTIME(String tagPunchTime) {
        this.tagPunchTime = tagPunchTime;
    }

    public void setTAG_REASON(String tagReason) {
        this.tagReason = tagReason;
    }

    public void setTAG_REASONAPP1(String tagReasonApp1) {
        this.tagReasonApp1 = tagReasonApp1;
    }

    public void setTAG_REASON_CAN(String tagReasonCan) {
        this.tagReasonCan = tagReasonCan;
    }

    public void setTAG_REASON_CANAPP1(String tagReasonCanApp1) {
        this.tagReasonCanApp1 = tagReasonCanApp1;
    }

    public void setTAG_REMARK(String tagRemark) {
        this.tagRemark = tagRemark;
    }

    public void setTAG_UDT_RN(String tagUdtRn) {
        this.tagUdtRn = tagUdtRn;
    }

    public void setTAG_UDT_RN_CAN(String tagUdtRnCan) {
        this.tagUdtRnCan = tagUdtRnCan;
    }

}
