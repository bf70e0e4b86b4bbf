/*
 * Holds one string per field, each with a fixed default token such as "ODID" or "REASON_CAN", and
 * a public getter and setter for every field. There is no other logic. A getter returns whatever
 * the field holds now. A setter replaces it without checks, so null or an empty string is stored
 * as given. The fields belong to each instance, not to the class, so a value changed through one
 * object's setter is seen only by code holding that same object.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

/**
 * Every new instance starts from the same defaults, so code that never calls a setter reads the
 * tokens exactly as written below.
 */
public class RejectedODStatic {

    /**
     * Defaults to "ODID"; AllODStatic in the approver package has "ID" as its first field and no
     * ODID field at all.
     */
    private String tagOdId = "ODID";
    private String tagEmpNo = "EMP_NO";
    private String tagOdFrom = "ODFROM";
    private String tagOdTo = "ODTO";
    private String tagFromTime = "FROM_TIME";
    private String tagToTime = "TO_TIME";
    private String tagDays  = "DAYS";
    private String tagHours = "HOURS";
    private String tagCode = "CODE";
    private String tagParty = "PARTY";
    /**
     * The default ends in a lowercase k ("WORk"), and getTAG_WORk and setTAG_WORk keep that
     * spelling, so a case-sensitive comparison such as String.equals must use the same text.
     */
    private String tagWork = "WORk";
    private String tagLocation = "LOCATION";
    private String tagUdtYn = "UDT_YN";
    private String tagAppDate = "APPDATE";
    private String tagAprvBy = "APRV_BY";
    private String tagAprvDate = "APRV_DATE";
    private String tagStatus = "STATUS";
    private String tagReason = "REASON";
    private String tagHf1st = "HF_1ST";
    private String tagHf2nd = "HF_2ND";
    private String tagPostYn = "POST_YN";
    /**
     * Three defaults from here on are mixed case (ApprovedDate, CancelledDate, CancelDate) and one
     * is lowercase (appr_name); they are stored exactly as written, not turned into upper case.
     */
    private String tagApprovedDate = "ApprovedDate";
    private String tagCancelledDate = "CancelledDate";
    private String tagUdtRnCan = "UDT_RN_CAN";
    private String tagReasonCan = "REASON_CAN";
    private String tagCancelDate = "CancelDate";
    private String tagApprName = "appr_name";


    /**
     * Getters are ordered by accessor name, not by field order; each returns the field's current
     * value, which is the default until the matching setter is called.
     */
    public String getTAG_APPDATE() {
        return tagAppDate;
    }

    public String getTAG_APRV_BY() {
        return tagAprvBy;
    }

    public String getTAG_APRV_DATE() {
        return tagAprvDate;
    }

    public String getTAG_ApprovedDate() {
        return tagApprovedDate;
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

    public String getTAG_LOCATION() {
        return tagLocation;
    }

    public String getTAG_ODFROM() {
        return tagOdFrom;
    }

    public String getTAG_ODID() {
        return tagOdId;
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

    public String getTAG_REASON() {
        return tagReason;
    }

    public String getTAG_REASON_CAN() {
        return tagReasonCan;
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

    /**
     * Returns "appr_name" by default; AllODStatic has the same default and adds a separate
     * appr_name1 field.
     */
    public String getTAG_appr_name() {
        return tagApprName;
    }

    /**
     * Setters store the argument as is: after setTAG_APPDATE(null) the getter returns null, and
     * the default comes back only if another set call passes that text again.
     */
    public void setTAG_APPDATE(String TAG_APPDATE) {
        this.tagAppDate = TAG_APPDATE;
    }

    public void setTAG_APRV_BY(String TAG_APRV_BY) {
        this.tagAprvBy = TAG_APRV_BY;
    }

    public void setTAG_APRV_DATE(String TAG_APRV_DATE) {
        this.tagAprvDate = TAG_APRV_DATE;
    }

    public void setTAG_ApprovedDate(String TAG_ApprovedDate) {
        this.tagApprovedDate = TAG_ApprovedDate;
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

    public void setTAG_LOCATION(String TAG_LOCATION) {
        this.tagLocation = TAG_LOCATION;
    }

    public void setTAG_ODFROM(String TAG_ODFROM) {
        this.tagOdFrom = TAG_ODFROM;
    }

    public void setTAG_ODID(String TAG_ODID) {
        this.tagOdId = TAG_ODID;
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

    public void setTAG_REASON(String TAG_REASON) {
        this.tagReason = TAG_REASON;
    }

    public void setTAG_REASON_CAN(String TAG_REASON_CAN) {
        this.tagReasonCan = TAG_REASON_CAN;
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

    public void setTAG_appr_name(String TAG_appr_name) {
        this.tagApprName = TAG_appr_name;
    }
}
