/*
 * Holds a set of string keys as mutable instance fields, and exposes each one through a getter and
 * a setter. Each field starts as a literal equal to its field name with the TAG_ prefix removed. A
 * first group of 23 fields is followed by a second group of seven that repeat approval-related
 * literals with an App1 or 1 suffix. No method reads another field or calls another method, so a
 * caller can build an instance and read or overwrite any key in any order.
 */
package com.welbedex.mobileave.balmer.leave.applier;

public class All_P_A_R_C_LeavesStatic {
    /**
     * Each default literal is its field name minus TAG_; for example TAG_LVCODE starts as
     * "LVCODE". Because these are instance fields, not static ones, a setter changes only the
     * object it is called on, and every new instance starts again from these defaults.
     */
    private String TAG_EMP_NO="EMP_NO";
    private String TAG_appr_name="appr_name";
    private String TAG_TRCD="TRCD";
    private String TAG_FROMDATE="FROMDATE";
    private String TAG_TODATE="TODATE";
    private String TAG_LVCODE="LVCODE";
    private String TAG_DAYS="DAYS";
    private String TAG_LV_TYPE_RW="LV_TYPE_RW";
    private String TAG_DRCR="DRCR";
    private String TAG_INST="INST";
    private String TAG_POST_YN="POST_YN";
    private String TAG_HF_1ST="HF_1ST";
    private String TAG_HF_2ND="HF_2ND";
    private String TAG_UDT_RN="UDT_RN";
    private String TAG_APRV_BY="APRV_BY";
    private String TAG_ID="ID";
    private String TAG_REASON="REASON";
    private String TAG_ApplyDate="ApplyDate";
    private String TAG_ApprovedDate="ApprovedDate";
    private String TAG_CancelledDate="CancelledDate";
    private String TAG_UDT_RN_CAN="UDT_RN_CAN";
    private String TAG_REASON_CAN="REASON_CAN";
    private String TAG_CancelDate="CancelDate";

    /**
     * The second group mirrors seven first-group literals with a suffix: POST_YN becomes
     * POST_YNApp1, REASON_CAN becomes REASON_CANApp1, and appr_name becomes appr_name1 rather than
     * taking App1. These values are reached only through the upper-cased accessors further down.
     */
    private String TAG_POST_YNApp1="POST_YNApp1";
    private String TAG_APRV_BYApp1="APRV_BYApp1";
    private String TAG_REASONApp1="REASONApp1";
    private String TAG_ApprovedDateApp1="ApprovedDateApp1";
    private String TAG_CancelledDateApp1="CancelledDateApp1";
    private String TAG_REASON_CANApp1="REASON_CANApp1";
    private String TAG_appr_name1="appr_name1";

    /**
     * Getters return the field's current value unchanged; if no setter has run, getTAG_EMP_NO
     * returns "EMP_NO".
     */
    public String getTAG_EMP_NO() {
        return TAG_EMP_NO;
    }

    public String getTAG_appr_name() {
        return TAG_appr_name;
    }

    public String getTAG_TRCD() {
        return TAG_TRCD;
    }

    public String getTAG_FROMDATE() {
        return TAG_FROMDATE;
    }

    public String getTAG_TODATE() {
        return TAG_TODATE;
    }

    public String getTAG_LVCODE() {
        return TAG_LVCODE;
    }

    public String getTAG_DAYS() {
        return TAG_DAYS;
    }

    public String getTAG_LV_TYPE_RW() {
        return TAG_LV_TYPE_RW;
    }

    public String getTAG_DRCR() {
        return TAG_DRCR;
    }

    public String getTAG_INST() {
        return TAG_INST;
    }

    public String getTAG_POST_YN() {
        return TAG_POST_YN;
    }

    public String getTAG_HF_1ST() {
        return TAG_HF_1ST;
    }

    public String getTAG_HF_2ND() {
        return TAG_HF_2ND;
    }

    public String getTAG_UDT_RN() {
        return TAG_UDT_RN;
    }

    public String getTAG_APRV_BY() {
        return TAG_APRV_BY;
    }

    public String getTAG_ID() {
        return TAG_ID;
    }

    public String getTAG_REASON() {
        return TAG_REASON;
    }

    public String getTAG_ApplyDate() {
        return TAG_ApplyDate;
    }

    public String getTAG_ApprovedDate() {
        return TAG_ApprovedDate;
    }

    public String getTAG_CancelledDate() {
        return TAG_CancelledDate;
    }

    public String getTAG_UDT_RN_CAN() {
        return TAG_UDT_RN_CAN;
    }

    public String getTAG_REASON_CAN() {
        return TAG_REASON_CAN;
    }

    public String getTAG_CancelDate() {
        return TAG_CancelDate;
    }


    /**
     * Setters store the argument as given with no check, so passing null or an empty string makes
     * the matching getter return exactly that until the field is set again.
     */
    public void setTAG_EMP_NO(String TAG_EMP_NO) {
        this.TAG_EMP_NO = TAG_EMP_NO;
    }

    public void setTAG_appr_name(String TAG_appr_name) {
        this.TAG_appr_name = TAG_appr_name;
    }

    public void setTAG_TRCD(String TAG_TRCD) {
        this.TAG_TRCD = TAG_TRCD;
    }

    public void setTAG_FROMDATE(String TAG_FROMDATE) {
        this.TAG_FROMDATE = TAG_FROMDATE;
    }

    public void setTAG_TODATE(String TAG_TODATE) {
        this.TAG_TODATE = TAG_TODATE;
    }

    public void setTAG_LVCODE(String TAG_LVCODE) {
        this.TAG_LVCODE = TAG_LVCODE;
    }

    public void setTAG_DAYS(String TAG_DAYS) {
        this.TAG_DAYS = TAG_DAYS;
    }

    public void setTAG_LV_TYPE_RW(String TAG_LV_TYPE_RW) {
        this.TAG_LV_TYPE_RW = TAG_LV_TYPE_RW;
    }

    public void setTAG_DRCR(String TAG_DRCR) {
        this.TAG_DRCR = TAG_DRCR;
    }

    public void setTAG_INST(String TAG_INST) {
        this.TAG_INST = TAG_INST;
    }

    public void setTAG_POST_YN(String TAG_POST_YN) {
        this.TAG_POST_YN = TAG_POST_YN;
    }

    public void setTAG_HF_1ST(String TAG_HF_1ST) {
        this.TAG_HF_1ST = TAG_HF_1ST;
    }

    public void setTAG_HF_2ND(String TAG_HF_2ND) {
        this.TAG_HF_2ND = TAG_HF_2ND;
    }

    public void setTAG_UDT_RN(String TAG_UDT_RN) {
        this.TAG_UDT_RN = TAG_UDT_RN;
    }

    public void setTAG_APRV_BY(String TAG_APRV_BY) {
        this.TAG_APRV_BY = TAG_APRV_BY;
    }

    public void setTAG_ID(String TAG_ID) {
        this.TAG_ID = TAG_ID;
    }

    public void setTAG_REASON(String TAG_REASON) {
        this.TAG_REASON = TAG_REASON;
    }

    public void setTAG_ApplyDate(String TAG_ApplyDate) {
        this.TAG_ApplyDate = TAG_ApplyDate;
    }

    public void setTAG_ApprovedDate(String TAG_ApprovedDate) {
        this.TAG_ApprovedDate = TAG_ApprovedDate;
    }

    public void setTAG_CancelledDate(String TAG_CancelledDate) {
        this.TAG_CancelledDate = TAG_CancelledDate;
    }

    public void setTAG_UDT_RN_CAN(String TAG_UDT_RN_CAN) {
        this.TAG_UDT_RN_CAN = TAG_UDT_RN_CAN;
    }

    public void setTAG_REASON_CAN(String TAG_REASON_CAN) {
        this.TAG_REASON_CAN = TAG_REASON_CAN;
    }

    public void setTAG_CancelDate(String TAG_CancelDate) {
        this.TAG_CancelDate = TAG_CancelDate;
    }

    /**
     * Accessor names in this group are fully upper-cased while the fields keep mixed case:
     * getTAG_POST_YNAPP1 reads TAG_POST_YNApp1 and getTAG_APPROVEDDATEAPP1 reads
     * TAG_ApprovedDateApp1, so a search for the field name will not find its getter.
     */
    public String getTAG_POST_YNAPP1() {
        return TAG_POST_YNApp1;
    }



    public String getTAG_APRV_BYAPP1() {
        return TAG_APRV_BYApp1;
    }



    public String getTAG_REASONAPP1() {
        return TAG_REASONApp1;
    }



    public String getTAG_APPROVEDDATEAPP1() {
        return TAG_ApprovedDateApp1;
    }



    public String getTAG_CANCELLEDDATEAPP1() {
        return TAG_CancelledDateApp1;
    }



    public String getTAG_REASON_CANAPP1() {
        return TAG_REASON_CANApp1;
    }


    /**
     * Returns "appr_name1" by default, the only key in the second group whose literal ends in 1
     * instead of App1.
     */
    public String getTAG_APPR_NAME1() {
        return TAG_appr_name1;
    }



    /**
     * Each App1 setter replaces only its own field; the first-group field it mirrors, here
     * TAG_POST_YN, keeps whatever value it already had.
     */
    public void setTAG_POST_YNAPP1(String TAG_POST_YNApp1) {
        this.TAG_POST_YNApp1 = TAG_POST_YNApp1;
    }



    public void setTAG_APRV_BYAPP1(String TAG_APRV_BYApp1) {
        this.TAG_APRV_BYApp1 = TAG_APRV_BYApp1;
    }



    public void setTAG_REASONAPP1(String TAG_REASONApp1) {
        this.TAG_REASONApp1 = TAG_REASONApp1;
    }



    public void setTAG_APPROVEDDATEAPP1(String TAG_ApprovedDateApp1) {
        this.TAG_ApprovedDateApp1 = TAG_ApprovedDateApp1;
    }



    public void setTAG_CANCELLEDDATEAPP1(String TAG_CancelledDateApp1) {
        this.TAG_CancelledDateApp1 = TAG_CancelledDateApp1;
    }



    public void setTAG_REASON_CANAPP1(String TAG_REASON_CANApp1) {
        this.TAG_REASON_CANApp1 = TAG_REASON_CANApp1;
    }

    /**
     * Sets only TAG_appr_name1; TAG_appr_name is left unchanged, and each keeps its own default
     * until set.
     */
    public void setTAG_APPR_NAME1(String TAG_appr_name1) {
        this.TAG_appr_name1 = TAG_appr_name1;
    }


}
