/*
 * Holds one string per field, each with a default token and a public getter and setter, and has no
 * other logic. Every default of RejectedODStatic except "ODID" appears here too. This class also
 * adds "ID", "EMP_NAME", "POST_YN_CODE" and a group of variants marked with App1 or 1. Getters
 * return the current field value, and setters overwrite it unchecked, null included. The fields
 * belong to each instance, so changes made through one object's setters reach no other object.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

/**
 * Every instance starts with the defaults below; code that only reads through the getters sees
 * exactly these tokens.
 */
public class AllODStatic {

    /**
     * Defaults to "ID", while RejectedODStatic's first field holds "ODID"; code that uses both
     * classes reads this value through getTAG_ID, since this class has no ODID getter.
     */
    private String tagId = "ID";
    private String tagEmpNo = "EMP_NO";
    /**
     * EMP_NAME has no counterpart in RejectedODStatic; AppliedOutDoorEmployees uses the same
     * EMP_NO and EMP_NAME defaults.
     */
    private String tagEmpName = "EMP_NAME";
    private String tagApprName = "appr_name";
    private String tagAprvBy = "APRV_BY";
    /**
     * POST_YN_CODE is a separate field from POST_YN further down, each with its own getter and
     * setter, so changing one leaves the other as it was.
     */
    private String tagPostYnCode = "POST_YN_CODE";
    private String tagOdFrom = "ODFROM";
    private String tagOdTo = "ODTO";
    private String tagFromTime = "FROM_TIME";
    private String tagToTime = "TO_TIME";
    private String tagDays  = "DAYS";
    private String tagHours = "HOURS";
    private String tagCode = "CODE";
    private String tagParty = "PARTY";
    /**
     * Spelt "WORk" with a lowercase k, as in RejectedODStatic; case-sensitive matching must use
     * that exact text.
     */
    private String tagWork = "WORk";
    private String tagLocation = "LOCATION";
    private String tagUdtYn = "UDT_YN";
    private String tagAppDate = "APPDATE";
    private String tagAprvDate = "APRV_DATE";
    private String tagStatus = "STATUS";
    private String tagReason = "REASON";
    private String tagHf1st = "HF_1ST";
    private String tagHf2nd = "HF_2ND";
    private String tagApprovedDate = "ApprovedDate";
    private String tagCancelledDate = "CancelledDate";
    private String tagUdtRnCan = "UDT_RN_CAN";
    private String tagReasonCan = "REASON_CAN";
    private String tagCancelDate = "CancelDate";
    /**
     * The App1 variants below, and appr_name1, each extend another default in this class, but the
     * marker sits in different places (POST_YN_APP1_CODE, POST_YNApp1, appr_name1), so none of
     * them can be built by appending one fixed suffix. The plain POST_YN sits among them.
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

    public String getTAG_APPDATE() {
        return tagAppDate;
    }

    /**
     * Accessor names don't always match the field's spelling: getTAG_APPROVEDDATEAPP1 returns
     * tagApprovedDateApp1, whose default is the mixed-case "ApprovedDateApp1". A getter returns
     * the field's value, not text built from its own name.
     */
    public String getTAG_APPROVEDDATEAPP1() {
        return tagApprovedDateApp1;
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

    public String getTAG_APRV_DATE() {
        return tagAprvDate;
    }

    public String getTAG_ApprovedDate() {
        return tagApprovedDate;
    }

    public String getTAG_CANCELLEDDATEAPP1() {
        return tagCancelledDateApp1;
    }

    public String getTAG_CODE() {
        return tagCode;
    }

    public String getTAG_CancelDate() {
        return tagCancelDate;
    }

    public String getTAG_CancelledDate() {
        return tagCancelledDate;
    }

    public String getTAG_DAYS() {
        return tagDays;
    }

    public String getTAG_EMP_NAME() {
        return tagEmpName;
    }

    public String getTAG_EMP_NO() {
        return tagEmpNo;
    }

    public String getTAG_FROM_TIME() {
        return tagFromTime;
    }

    public String getTAG_HF_1ST() {
        return tagHf1st;
    }

    public String getTAG_HF_2ND() {
        return tagHf2nd;
    }

    public String getTAG_HOURS() {
        return tagHours;
    }

    public String getTAG_ID() {
        return tagId;
    }

    public String getTAG_LOCATION() {
        return tagLocation;
    }

    public String getTAG_ODFROM() {
        return tagOdFrom;
    }

    public String getTAG_ODTO() {
        return tagOdTo;
    }

    public String getTAG_PARTY() {
        return tagParty;
    }

    public String getTAG_POST_YN() {
        return tagPostYn;
    }

    public String getTAG_POST_YNAPP1() {
        return tagPostYnApp1;
    }

    public String getTAG_POST_YN_APP1_CODE() {
        return tagPostYnApp1Code;
    }

    public String getTAG_POST_YN_CODE() {
        return tagPostYnCode;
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

    public String getTAG_STATUS() {
        return tagStatus;
    }

    public String getTAG_TO_TIME() {
        return tagToTime;
    }

    public String getTAG_UDT_RN_CAN() {
        return tagUdtRnCan;
    }

    public String getTAG_UDT_YN() {
        return tagUdtYn;
    }

    public String getTAG_WORk() {
        return tagWork;
    }

    public String getTAG_appr_name() {
        return tagApprName;
    }

    /**
     * Setters overwrite without checks: after setTAG_APPDATE(null) the getter returns null until
     * the field is set again.
     */
    public void setTAG_APPDATE(String TAG_APPDATE) {
        this.tagAppDate = TAG_APPDATE;
    }

    public void setTAG_APPROVEDDATEAPP1(String TAG_APPROVEDDATEAPP1) {
        this.tagApprovedDateApp1 = TAG_APPROVEDDATEAPP1;
    }

    public void setTAG_APPR_NAME1(String TAG_APPR_NAME1) {
        this.tagApprName1 = TAG_APPR_NAME1;
    }

    public void setTAG_APRV_BY(String TAG_APRV_BY) {
        this.tagAprvBy = TAG_APRV_BY;
    }

    public void setTAG_APRV_BYAPP1(String TAG_APRV_BYAPP1) {
        this.tagAprvByApp1 = TAG_APRV_BYAPP1;
    }

    public void setTAG_APRV_DATE(String TAG_APRV_DATE) {
        this.tagAprvDate = TAG_APRV_DATE;
    }

    public void setTAG_ApprovedDate(String TAG_ApprovedDate) {
        this.tagApprovedDate = TAG_ApprovedDate;
    }

    public void setTAG_CANCELLEDDATEAPP1(String TAG_CANCELLEDDATEAPP1) {
        this.tagCancelledDateApp1 = TAG_CANCELLEDDATEAPP1;
    }

    public void setTAG_CODE(String TAG_CODE) {
        this.tagCode = TAG_CODE;
    }

    public void setTAG_CancelDate(String TAG_CancelDate) {
        this.tagCancelDate = TAG_CancelDate;
    }

    public void setTAG_CancelledDate(String TAG_CancelledDate) {
        this.tagCancelledDate = TAG_CancelledDate;
    }

    public void setTAG_DAYS(String TAG_DAYS) {
        this.tagDays = TAG_DAYS;
    }

    public void setTAG_EMP_NAME(String TAG_EMP_NAME) {
        this.tagEmpName = TAG_EMP_NAME;
    }

    public void setTAG_EMP_NO(String TAG_EMP_NO) {
        this.tagEmpNo = TAG_EMP_NO;
    }

    public void setTAG_FROM_TIME(String TAG_FROM_TIME) {
        this.tagFromTime = TAG_FROM_TIME;
    }

    public void setTAG_HF_1ST(String TAG_HF_1ST) {
        this.tagHf1st = TAG_HF_1ST;
    }

    public void setTAG_HF_2ND(String TAG_HF_2ND) {
        this.tagHf2nd = TAG_HF_2ND;
    }

    public void setTAG_HOURS(String TAG_HOURS) {
        this.tagHours = TAG_HOURS;
    }

    public void setTAG_ID(String TAG_ID) {
        this.tagId = TAG_ID;
    }

    public void setTAG_LOCATION(String TAG_LOCATION) {
        this.tagLocation = TAG_LOCATION;
    }

    public void setTAG_ODFROM(String TAG_ODFROM) {
        this.tagOdFrom = TAG_ODFROM;
    }

    public void setTAG_ODTO(String TAG_ODTO) {
        this.tagOdTo = TAG_ODTO;
    }

    public void setTAG_PARTY(String TAG_PARTY) {
        this.tagParty = TAG_PARTY;
    }

    public void setTAG_POST_YN(String TAG_POST_YN) {
        this.tagPostYn = TAG_POST_YN;
    }

    public void setTAG_POST_YNAPP1(String TAG_POST_YNAPP1) {
        this.tagPostYnApp1 = TAG_POST_YNAPP1;
    }

    public void setTAG_POST_YN_APP1_CODE(String TAG_POST_YN_APP1_CODE) {
        this.tagPostYnApp1Code = TAG_POST_YN_APP1_CODE;
    }

    public void setTAG_POST_YN_CODE(String TAG_POST_YN_CODE) {
        this.tagPostYnCode = TAG_POST_YN_CODE;
    }

    public void setTAG_REASON(String TAG_REASON) {
        this.tagReason = TAG_REASON;
    }

    public void setTAG_REASONAPP1(String TAG_REASONAPP1) {
        this.tagReasonApp1 = TAG_REASONAPP1;
    }

    public void setTAG_REASON_CAN(String TAG_REASON_CAN) {
        this.tagReasonCan = TAG_REASON_CAN;
    }

    public void setTAG_REASON_CANAPP1(String TAG_REASON_CANAPP1) {
        this.tagReasonCanApp1 = TAG_REASON_CANAPP1;
    }

    public void setTAG_STATUS(String TAG_STATUS) {
        this.tagStatus = TAG_STATUS;
    }

    public void setTAG_TO_TIME(String TAG_TO_TIME) {
        this.tagToTime = TAG_TO_TIME;
    }

    public void setTAG_UDT_RN_CAN(String TAG_UDT_RN_CAN) {
        this.tagUdtRnCan = TAG_UDT_RN_CAN;
    }

    public void setTAG_UDT_YN(String TAG_UDT_YN) {
        this.tagUdtYn = TAG_UDT_YN;
    }

    public void setTAG_WORk(String TAG_WORk) {
        this.tagWork = TAG_WORk;
    }

    /**
     * tagApprName and tagApprName1 are separate fields, so setting appr_name here leaves
     * getTAG_APPR_NAME1 unchanged.
     */
    public void setTAG_appr_name(String TAG_appr_name) {
        this.tagApprName = TAG_appr_name;
    }
}
