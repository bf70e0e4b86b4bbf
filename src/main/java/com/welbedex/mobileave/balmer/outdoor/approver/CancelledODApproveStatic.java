/*
 * Holds a set of string keys, each a field with a default value such as "EMP_NO" or
 * "REASON_CANApp1". Each key has a getter and setter pair. Nothing in the class reads or combines
 * the values. A getter returns whatever its field holds at that moment: either the default or the
 * last value a setter stored. The fields are per-instance, so a setter call changes only the
 * instance it is made on, and a new instance starts from the defaults.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

/**
 * Despite the class name, every field is an instance field. Two instances can hold different keys
 * once setters run, so a changed key is visible only to code holding that same instance.
 */
public class CancelledODApproveStatic {

    // Field Variables
    private String tagId = "ID";
    private String tagEmpNo  = "EMP_NO";
    private String tagEmpName = "EMP_NAME";
    private String tagApprName = "appr_name";
    private String tagAprvBy = "APRV_BY";
    private String tagPostYnCode = "POST_YN_CODE";
    private String tagOdFrom = "ODFROM";
    private String tagOdTo = "ODTO";
    private String tagFromTime = "FROM_TIME";
    private String tagToTime = "TO_TIME";
    private String tagDays = "DAYS";
    private String tagHours = "HOURS";
    private String tagCode  = "CODE";
    private String tagParty  = "PARTY";
    /**
     * The default ends in a lowercase k ("WORk"), and the getter and setter names keep that
     * spelling. A case-sensitive lookup using "WORK" would not match this key.
     */
    private String tagWork  = "WORk";
    private String tagLocation  = "LOCATION";
    private String tagUdtYn  = "UDT_YN";
    private String tagAppDate = "APPDATE";
    private String tagAprvDate = "APRV_DATE";
    private String tagStatus = "STATUS";
    private String tagReason = "REASON";
    private String tagHf1st = "HF_1ST";
    private String tagHf2nd = "HF_2ND";
    /**
     * ApprovedDate and CancelledDate sit beside CancelDate further down. They are three separate
     * keys with separate defaults, and changing one leaves the others as they were.
     */
    private String tagApprovedDate = "ApprovedDate";
    private String tagCancelledDate = "CancelledDate";
    private String tagUdtRnCan  = "UDT_RN_CAN";
    private String tagReasonCan = "REASON_CAN";
    private String tagCancelDate = "CancelDate";
    /**
     * From here a second group of fields carries an App1 or 1 suffix (POST_YN_APP1_CODE,
     * appr_name1, REASON_CANApp1). Each is a separate key next to its unsuffixed counterpart, not
     * derived from it, so setting tagReason leaves tagReasonApp1 unchanged.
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

    /*
     * Getters and Setters
     */

    public String getTAG_ID() {
        return tagId;
    }

    /**
     * Setters store the argument as given, with no check for null, empty or duplicate values. Two
     * fields can end up holding the same key, for example after setTAG_CODE("ID").
     */
    public void setTAG_ID(String tag_id) {
        this.tagId = tag_id;
    }

    public String getTAG_EMP_NO() {
        return tagEmpNo;
    }

    public void setTAG_EMP_NO(String tag_emp_no) {
        this.tagEmpNo = tag_emp_no;
    }

    public String getTAG_EMP_NAME() {
        return tagEmpName;
    }

    public void setTAG_EMP_NAME(String tag_emp_name) {
        this.tagEmpName = tag_emp_name;
    }

    public String getTAG_appr_name() {
        return tagApprName;
    }

    public void setTAG_appr_name(String tag_appr_name) {
        this.tagApprName = tag_appr_name;
    }

    public String getTAG_APRV_BY() {
        return tagAprvBy;
    }

    public void setTAG_APRV_BY(String tag_APRV_BY) {
        this.tagAprvBy = tag_APRV_BY;
    }

    public String getTAG_POST_YN_CODE() {
        return tagPostYnCode;
    }

    public void setTAG_POST_YN_CODE(String tag_POST_YN_CODE) {
        this.tagPostYnCode = tag_POST_YN_CODE;
    }

    public String getTAG_ODFROM() {
        return tagOdFrom;
    }

    public void setTAG_ODFROM(String tag_ODFROM) {
        this.tagOdFrom = tag_ODFROM;
    }

    public String getTAG_ODTO() {
        return tagOdTo;
    }

    public void setTAG_ODTO(String tag_ODTO) {
        this.tagOdTo = tag_ODTO;
    }

    public String getTAG_FROM_TIME() {
        return tagFromTime;
    }

    public void setTAG_FROM_TIME(String tag_FROM_TIME) {
        this.tagFromTime = tag_FROM_TIME;
    }

    public String getTAG_TO_TIME() {
        return tagToTime;
    }

    public void setTAG_TO_TIME(String tag_TO_TIME) {
        this.tagToTime = tag_TO_TIME;
    }

    public String getTAG_DAYS() {
        return tagDays;
    }

    public void setTAG_DAYS(String tag_DAYS) {
        this.tagDays = tag_DAYS;
    }

    public String getTAG_HOURS() {
        return tagHours;
    }

    public void setTAG_HOURS(String tag_HOURS) {
        this.tagHours = tag_HOURS;
    }

    public String getTAG_CODE() {
        return tagCode;
    }

    public void setTAG_CODE(String tag_CODE) {
        this.tagCode = tag_CODE;
    }

    public String getTAG_PARTY() {
        return tagParty;
    }

    public void setTAG_PARTY(String tag_PARTY) {
        this.tagParty = tag_PARTY;
    }

    public String getTAG_WORk() {
        return tagWork;
    }

    public void setTAG_WORk(String tag_WORk) {
        this.tagWork = tag_WORk;
    }

    public String getTAG_LOCATION() {
        return tagLocation;
    }

    public void setTAG_LOCATION(String tag_LOCATION) {
        this.tagLocation = tag_LOCATION;
    }

    public String getTAG_UDT_YN() {
        return tagUdtYn;
    }

    public void setTAG_UDT_YN(String tag_UDT_YN) {
        this.tagUdtYn = tag_UDT_YN;
    }

    public String getTAG_APPDATE() {
        return tagAppDate;
    }

    public void setTAG_APPDATE(String tag_APPDATE) {
        this.tagAppDate = tag_APPDATE;
    }

    public String getTAG_APRV_DATE() {
        return tagAprvDate;
    }

    public void setTAG_APRV_DATE(String tag_APRV_DATE) {
        this.tagAprvDate = tag_APRV_DATE;
    }

    public String getTAG_STATUS() {
        return tagStatus;
    }

    public void setTAG_STATUS(String tag_STATUS) {
        this.tagStatus = tag_STATUS;
    }

    public String getTAG_REASON() {
        return tagReason;
    }

    public void setTAG_REASON(String tag_REASON) {
        this.tagReason = tag_REASON;
    }

    public String getTAG_HF_1ST() {
        return tagHf1st;
    }

    public void setTAG_HF_1ST(String tag_HF_1ST) {
        this.tagHf1st = tag_HF_1ST;
    }

    public String getTAG_HF_2ND() {
        return tagHf2nd;
    }

    public void setTAG_HF_2ND(String tag_HF_2ND) {
        this.tagHf2nd = tag_HF_2ND;
    }

    public String getTAG_ApprovedDate() {
        return tagApprovedDate;
    }

    public void setTAG_ApprovedDate(String tag_ApprovedDate) {
        this.tagApprovedDate = tag_ApprovedDate;
    }

    public String getTAG_CancelledDate() {
        return tagCancelledDate;
    }

    public void setTAG_CancelledDate(String tag_CancelledDate) {
        this.tagCancelledDate = tag_CancelledDate;
    }

    public String getTAG_UDT_RN_CAN() {
        return tagUdtRnCan;
    }

    public void setTAG_UDT_RN_CAN(String tag_UDT_RN_CAN) {
        this.tagUdtRnCan = tag_UDT_RN_CAN;
    }

    public String getTAG_REASON_CAN() {
        return tagReasonCan;
    }

    public void setTAG_REASON_CAN(String tag_REASON_CAN) {
        this.tagReasonCan = tag_REASON_CAN;
    }

    public String getTAG_CancelDate() {
        return tagCancelDate;
    }

    public void setTAG_CancelDate(String tag_CancelDate) {
        this.tagCancelDate = tag_CancelDate;
    }

    public String getTAG_POST_YN_APP1_CODE() {
        return tagPostYnApp1Code;
    }

    public void setTAG_POST_YN_APP1_CODE(String tag_POST_YN_APP1_CODE) {
        this.tagPostYnApp1Code = tag_POST_YN_APP1_CODE;
    }

    public String getTAG_POST_YN() {
        return tagPostYn;
    }

    public void setTAG_POST_YN(String tag_POST_YN) {
        this.tagPostYn = tag_POST_YN;
    }

    public String getTAG_POST_YNAPP1() {
        return tagPostYnApp1;
    }

    public void setTAG_POST_YNAPP1(String tag_POST_YNAPP1) {
        this.tagPostYnApp1 = tag_POST_YNAPP1;
    }

    public String getTAG_APRV_BYAPP1() {
        return tagAprvByApp1;
    }

    public void setTAG_APRV_BYAPP1(String tag_APRV_BYAPP1) {
        this.tagAprvByApp1 = tag_APRV_BYAPP1;
    }

    /**
     * This upper-case getter returns the lowercase default "appr_name1". The method names in this
     * class are no guide to the case of the key they hold.
     */
    public String getTAG_APPR_NAME1() {
        return tagApprName1;
    }

    public void setTAG_APPR_NAME1(String tag_APPR_NAME1) {
        this.tagApprName1 = tag_APPR_NAME1;
    }

    public String getTAG_REASONAPP1() {
        return tagReasonApp1;
    }

    public void setTAG_REASONAPP1(String tag_REASONAPP1) {
        this.tagReasonApp1 = tag_REASONAPP1;
    }

    public String getTAG_APPROVEDDATEAPP1() {
        return tagApprovedDateApp1;
    }

    public void setTAG_APPROVEDDATEAPP1(String tag_APPROVEDDATEAPP1) {
        this.tagApprovedDateApp1 = tag_APPROVEDDATEAPP1;
    }

    public String getTAG_CANCELLEDDATEAPP1() {
        return tagCancelledDateApp1;
    }

    public void setTAG_CANCELLEDDATEAPP1(String tag_CANCELLEDDATEAPP1) {
        this.tagCancelledDateApp1 = tag_CANCELLEDDATEAPP1;
    }

    public String getTAG_REASON_CANAPP1() {
        return tagReasonCanApp1;
    }

    /**
     * As with every setter here, the change lasts only for this instance and only until the next
     * call. The only way back to a default is to pass that default string in again.
     */
    public void setTAG_REASON_CANAPP1(String tag_REASON_CANAPP1) {
        this.tagReasonCanApp1 = tag_REASON_CANAPP1;
    }
}
