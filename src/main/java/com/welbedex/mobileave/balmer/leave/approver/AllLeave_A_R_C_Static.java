/*
 * Holds thirty-two string keys as per-instance fields, each starting as a fixed label, with one
 * getter and one setter per key so callers can read a key or replace it. No method touches more
 * than one field and no value is checked. Nothing is shared between instances, so a setter changes
 * the key only on the object it is called on. The keys form a base group and a second group whose
 * values mostly end in App1, mirroring the approver, reason and date keys of the first group.
 */
package com.welbedex.mobileave.balmer.leave.approver;

public class AllLeave_A_R_C_Static {

    /**
     * Defaults are literal strings kept with their exact case, underscores and spaces; all
     * thirty-two defaults are distinct, so no two getters return the same value until a setter
     * changes one.
     */
    private String tag_ID = "ID";
    private String tag_EMP_NO = "EMP_NO";
    private String tag_EMP_NAME = "EMP_NAME";
    private String tag_appr_name = "appr_name";
    private String tag_POST_YN_CODE = "POST_YN_CODE";
    private String tag_LVCODE = "LVCODE";
    private String tag_LEAVENAME = "LEAVENAME";
    private String tag_APPLYDATE = "APPLYDATE";
    private String tag_FROMDATE = "FROMDATE";
    private String tag_TODATE = "TODATE";
    private String tag_DAYS = "DAYS";
    private String tag_DRCR = "DRCR";
    /**
     * The two half-day keys are the only defaults that contain a space, e.g. "First Half" rather
     * than an underscored form.
     */
    private String tag_First_Half = "First Half";
    private String tag_Second_Half = "Second Half";
    private String tag_UDT_RN = "UDT_RN";
    /**
     * Default is mixed-case "Reason", while the matching second-group key tag_REASON_APP1 is
     * upper-case "REASONApp1".
     */
    private String tag_Reason = "Reason";
    private String tag_POST_YN = "POST_YN";
    private String tag_APRV_BY = "APRV_BY";
    private String tag_TRCD = "TRCD";
    private String tag_ApprovedDate = "ApprovedDate";
    /**
     * tag_CancelledDate and tag_CancelDate below are separate keys with different defaults,
     * "CancelledDate" and "CancelDate"; replacing one leaves the other as it was.
     */
    private String tag_CancelledDate = "CancelledDate";
    private String tag_UDT_RN_CAN = "UDT_RN_CAN";
    private String tag_REASON_CAN = "REASON_CAN";
    private String tag_CancelDate = "CancelDate";

    /**
     * Unlike most second-group keys, this default has an underscored APP1 inside the name rather
     * than an App1 suffix, and tag_APPR_NAME1 below ends in a bare 1.
     */
    private String tag_POST_YN_APP1_CODE = "POST_YN_APP1_CODE";
    private String tag_POST_YN_APP1 = "POST_YNApp1";
    private String tag_APRV_BY_APP1 = "APRV_BYApp1";
    private String tag_APPR_NAME1 = "appr_name1";
    private String tag_REASON_APP1 = "REASONApp1";
    private String tag_APPROVEDDATE_APP1 = "ApprovedDateApp1";
    private String tag_CANCELLEDDATE_APP1 = "CancelledDateApp1";
    private String tag_REASON_CAN_APP1 = "REASON_CANApp1";

    /**
     * Getters return the field's current value: the default until the matching setter runs, then
     * whatever was last set, null included.
     */
    public String getTAG_APPLYDATE() {
        return tag_APPLYDATE;
    }

    /**
     * Method names drop the underscore the field has before APP1, so getTAG_APPROVEDDATEAPP1 reads
     * tag_APPROVEDDATE_APP1; the other APP1 accessors follow the same pattern, except the
     * POST_YN_APP1_CODE pair and the APPR_NAME1 pair.
     */
    public String getTAG_APPROVEDDATEAPP1() {
        return tag_APPROVEDDATE_APP1;
    }

    public String getTAG_APPR_NAME1() {
        return tag_APPR_NAME1;
    }

    public String getTAG_APRV_BY() {
        return tag_APRV_BY;
    }

    public String getTAG_APRV_BYAPP1() {
        return tag_APRV_BY_APP1;
    }

    public String getTAG_ApprovedDate() {
        return tag_ApprovedDate;
    }

    public String getTAG_CANCELLEDDATEAPP1() {
        return tag_CANCELLEDDATE_APP1;
    }

    public String getTAG_CancelDate() {
        return tag_CancelDate;
    }

    public String getTAG_CancelledDate() {
        return tag_CancelledDate;
    }

    public String getTAG_DAYS() {
        return tag_DAYS;
    }

    public String getTAG_DRCR() {
        return tag_DRCR;
    }

    public String getTAG_EMP_NAME() {
        return tag_EMP_NAME;
    }

    public String getTAG_EMP_NO() {
        return tag_EMP_NO;
    }

    public String getTAG_FROMDATE() {
        return tag_FROMDATE;
    }

    public String getTAG_First_Half() {
        return tag_First_Half;
    }

    public String getTAG_ID() {
        return tag_ID;
    }

    public String getTAG_LEAVENAME() {
        return tag_LEAVENAME;
    }

    public String getTAG_LVCODE() {
        return tag_LVCODE;
    }

    public String getTAG_POST_YN() {
        return tag_POST_YN;
    }

    /**
     * getTAG_POST_YNAPP1 and getTAG_POST_YN_APP1_CODE differ only by the _CODE suffix but return
     * different keys, "POST_YNApp1" and "POST_YN_APP1_CODE".
     */
    public String getTAG_POST_YNAPP1() {
        return tag_POST_YN_APP1;
    }

    public String getTAG_POST_YN_APP1_CODE() {
        return tag_POST_YN_APP1_CODE;
    }

    /**
     * Kept apart from tag_POST_YN; both the base group and the second group have a POST_YN key and
     * a separate _CODE key.
     */
    public String getTAG_POST_YN_CODE() {
        return tag_POST_YN_CODE;
    }

    public String getTAG_REASONAPP1() {
        return tag_REASON_APP1;
    }

    public String getTAG_REASON_CAN() {
        return tag_REASON_CAN;
    }

    public String getTAG_REASON_CANAPP1() {
        return tag_REASON_CAN_APP1;
    }

    public String getTAG_Reason() {
        return tag_Reason;
    }

    public String getTAG_Second_Half() {
        return tag_Second_Half;
    }

    public String getTAG_TODATE() {
        return tag_TODATE;
    }

    public String getTAG_TRCD() {
        return tag_TRCD;
    }

    public String getTAG_UDT_RN() {
        return tag_UDT_RN;
    }

    public String getTAG_UDT_RN_CAN() {
        return tag_UDT_RN_CAN;
    }

    public String getTAG_appr_name() {
        return tag_appr_name;
    }

    /**
     * Setters store the argument as given, with no null, empty or duplicate check; two keys may be
     * set to the same string, and later gets return it unchanged.
     */
    public void setTAG_APPLYDATE(String tag_APPLYDATE) {
        this.tag_APPLYDATE = tag_APPLYDATE;
    }

    public void setTAG_APPROVEDDATEAPP1(String tag_APPROVEDDATEAPP1) {
        this.tag_APPROVEDDATE_APP1 = tag_APPROVEDDATEAPP1;
    }

    public void setTAG_APPR_NAME1(String tag_APPR_NAME1) {
        this.tag_APPR_NAME1 = tag_APPR_NAME1;
    }

    public void setTAG_APRV_BY(String tag_APRV_BY) {
        this.tag_APRV_BY = tag_APRV_BY;
    }

    public void setTAG_APRV_BYAPP1(String tag_APRV_BYAPP1) {
        this.tag_APRV_BY_APP1 = tag_APRV_BYAPP1;
    }

    public void setTAG_ApprovedDate(String tag_ApprovedDate) {
        this.tag_ApprovedDate = tag_ApprovedDate;
    }

    public void setTAG_CANCELLEDDATEAPP1(String tag_CANCELLEDDATEAPP1) {
        this.tag_CANCELLEDDATE_APP1 = tag_CANCELLEDDATEAPP1;
    }

    public void setTAG_CancelDate(String tag_CancelDate) {
        this.tag_CancelDate = tag_CancelDate;
    }

    public void setTAG_CancelledDate(String tag_CancelledDate) {
        this.tag_CancelledDate = tag_CancelledDate;
    }

    public void setTAG_DAYS(String tag_DAYS) {
        this.tag_DAYS = tag_DAYS;
    }

    public void setTAG_DRCR(String tag_DRCR) {
        this.tag_DRCR = tag_DRCR;
    }

    public void setTAG_EMP_NAME(String tag_EMP_NAME) {
        this.tag_EMP_NAME = tag_EMP_NAME;
    }

    public void setTAG_EMP_NO(String tag_EMP_NO) {
        this.tag_EMP_NO = tag_EMP_NO;
    }

    public void setTAG_FROMDATE(String tag_FROMDATE) {
        this.tag_FROMDATE = tag_FROMDATE;
    }

    public void setTAG_First_Half(String tag_First_Half) {
        this.tag_First_Half = tag_First_Half;
    }

    public void setTAG_ID(String tag_ID) {
        this.tag_ID = tag_ID;
    }

    public void setTAG_LEAVENAME(String tag_LEAVENAME) {
        this.tag_LEAVENAME = tag_LEAVENAME;
    }

    public void setTAG_LVCODE(String tag_LVCODE) {
        this.tag_LVCODE = tag_LVCODE;
    }

    public void setTAG_POST_YN(String tag_POST_YN) {
        this.tag_POST_YN = tag_POST_YN;
    }

    /**
     * Assigns tag_POST_YN_APP1 only; tag_POST_YN_APP1_CODE has its own setter below.
     */
    public void setTAG_POST_YNAPP1(String tag_POST_YNAPP1) {
        this.tag_POST_YN_APP1 = tag_POST_YNAPP1;
    }

    public void setTAG_POST_YN_APP1_CODE(String tag_POST_YN_APP1_CODE) {
        this.tag_POST_YN_APP1_CODE = tag_POST_YN_APP1_CODE;
    }

    public void setTAG_POST_YN_CODE(String tag_POST_YN_CODE) {
        this.tag_POST_YN_CODE = tag_POST_YN_CODE;
    }

    public void setTAG_REASONAPP1(String tag_REASONAPP1) {
        this.tag_REASON_APP1 = tag_REASONAPP1;
    }

    public void setTAG_REASON_CAN(String tag_REASON_CAN) {
        this.tag_REASON_CAN = tag_REASON_CAN;
    }

    public void setTAG_REASON_CANAPP1(String tag_REASON_CANAPP1) {
        this.tag_REASON_CAN_APP1 = tag_REASON_CANAPP1;
    }

    public void setTAG_Reason(String tag_Reason) {
        this.tag_Reason = tag_Reason;
    }

    public void setTAG_Second_Half(String tag_Second_Half) {
        this.tag_Second_Half = tag_Second_Half;
    }

    public void setTAG_TODATE(String tag_TODATE) {
        this.tag_TODATE = tag_TODATE;
    }

    public void setTAG_TRCD(String tag_TRCD) {
        this.tag_TRCD = tag_TRCD;
    }

    public void setTAG_UDT_RN(String tag_UDT_RN) {
        this.tag_UDT_RN = tag_UDT_RN;
    }

    public void setTAG_UDT_RN_CAN(String tag_UDT_RN_CAN) {
        this.tag_UDT_RN_CAN = tag_UDT_RN_CAN;
    }

    /**
     * Like the other setters, it replaces one key and leaves every other field as it was.
     */
    public void setTAG_appr_name(String tag_appr_name) {
        this.tag_appr_name = tag_appr_name;
    }
}
