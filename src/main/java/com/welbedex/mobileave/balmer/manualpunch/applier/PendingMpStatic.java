/*
 * A mutable bean of string properties for one manual-punch row, each field paired with a plain
 * getter and setter and no other logic. Every field starts out holding a key-name string rather
 * than a data value, so a new instance returns those names from its getters until a setter
 * replaces them. The setters do no checks: whatever is passed in, including null, is stored and
 * returned unchanged by the matching getter. Nothing is static or shared, so each instance holds
 * its own copy of every value.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

public class PendingMpStatic {

    /**
     * Each getter returns its field as it stands now: the initial key name if the matching setter
     * was never called, otherwise the last value set, which may be null.
     */
    public String getTAG_APPLYDATE() { return tAG_APPLYDATE; }

    public String getTAG_APPROVEDDATEAPP1() { return tAG_APPROVEDDATEAPP1; }

    /**
     * getTAG_APPR_NAME1 returns a field whose initial value is the lowercase "appr_name1". Getter
     * case does not always follow key case, so compare against the field initialisers below, not
     * the method names.
     */
    public String getTAG_APPR_NAME1() { return tAG_APPR_NAME1; }

    public String getTAG_APRV_BY() { return tAG_APRV_BY; }

    public String getTAG_APRV_BYAPP1() { return tAG_APRV_BYAPP1; }

    public String getTAG_ApprovedDate() { return tAG_ApprovedDate; }

    public String getTAG_CANCELLEDDATEAPP1() { return tAG_CANCELLEDDATEAPP1; }

    public String getTAG_CancelDate() { return tAG_CancelDate; }

    public String getTAG_CancelledDate() { return tAG_CancelledDate; }

    public String getTAG_EMP_NAME() { return tAG_EMP_NAME; }

    public String getTAG_EMP_NO() { return tAG_EMP_NO; }

    public String getTAG_ID() { return tAG_ID; }

    public String getTAG_InOutMode() { return tAG_InOutMode; }

    public String getTAG_POST_YNAPP1() { return tAG_POST_YNAPP1; }

    public String getTAG_POST_YN_CODE() { return tAG_POST_YN_CODE; }

    public String getTAG_PunchDate() { return tAG_PunchDate; }

    public String getTAG_PunchTime() { return tAG_PunchTime; }

    public String getTAG_REASON() { return tAG_REASON; }

    public String getTAG_REASONAPP1() { return tAG_REASONAPP1; }

    public String getTAG_REASON_CAN() { return tAG_REASON_CAN; }

    public String getTAG_REASON_CANAPP1() { return tAG_REASON_CANAPP1; }

    public String getTAG_REMARK() { return tAG_REMARK; }

    public String getTAG_UDT_RN() { return tAG_UDT_RN; }

    public String getTAG_UDT_RN_CAN() { return tAG_UDT_RN_CAN; }

    public String getTAG_appr_name() { return tAG_appr_name; }

    /**
     * Setters take over the passed reference directly and do not trim, validate or reject null. A
     * later get returns exactly what was last stored.
     */
    public void setTAG_APPLYDATE(String TAG_APPLYDATE) { this.tAG_APPLYDATE = TAG_APPLYDATE; }

    public void setTAG_APPROVEDDATEAPP1(String TAG_APPROVEDDATEAPP1) { this.tAG_APPROVEDDATEAPP1 = TAG_APPROVEDDATEAPP1; }

    public void setTAG_APPR_NAME1(String TAG_APPR_NAME1) { this.tAG_APPR_NAME1 = TAG_APPR_NAME1; }

    public void setTAG_APRV_BY(String TAG_APRV_BY) { this.tAG_APRV_BY = TAG_APRV_BY; }

    public void setTAG_APRV_BYAPP1(String TAG_APRV_BYAPP1) { this.tAG_APRV_BYAPP1 = TAG_APRV_BYAPP1; }

    public void setTAG_ApprovedDate(String TAG_ApprovedDate) { this.tAG_ApprovedDate = TAG_ApprovedDate; }

    public void setTAG_CANCELLEDDATEAPP1(String TAG_CANCELLEDDATEAPP1) { this.tAG_CANCELLEDDATEAPP1 = TAG_CANCELLEDDATEAPP1; }

    /**
     * CancelDate and CancelledDate are separate keys backed by separate fields. Setting one leaves
     * the other at its key name or its earlier value.
     */
    public void setTAG_CancelDate(String TAG_CancelDate) { this.tAG_CancelDate = TAG_CancelDate; }

    public void setTAG_CancelledDate(String TAG_CancelledDate) { this.tAG_CancelledDate = TAG_CancelledDate; }

    public void setTAG_EMP_NAME(String TAG_EMP_NAME) { this.tAG_EMP_NAME = TAG_EMP_NAME; }

    public void setTAG_EMP_NO(String TAG_EMP_NO) { this.tAG_EMP_NO = TAG_EMP_NO; }

    public void setTAG_ID(String TAG_ID) { this.tAG_ID = TAG_ID; }

    public void setTAG_InOutMode(String TAG_InOutMode) { this.tAG_InOutMode = TAG_InOutMode; }

    public void setTAG_POST_YNAPP1(String TAG_POST_YNAPP1) { this.tAG_POST_YNAPP1 = TAG_POST_YNAPP1; }

    public void setTAG_POST_YN_CODE(String TAG_POST_YN_CODE) { this.tAG_POST_YN_CODE = TAG_POST_YN_CODE; }

    public void setTAG_PunchDate(String TAG_PunchDate) { this.tAG_PunchDate = TAG_PunchDate; }

    public void setTAG_PunchTime(String TAG_PunchTime) { this.tAG_PunchTime = TAG_PunchTime; }

    public void setTAG_REASON(String TAG_REASON) { this.tAG_REASON = TAG_REASON; }

    public void setTAG_REASONAPP1(String TAG_REASONAPP1) { this.tAG_REASONAPP1 = TAG_REASONAPP1; }

    public void setTAG_REASON_CAN(String TAG_REASON_CAN) { this.tAG_REASON_CAN = TAG_REASON_CAN; }

    public void setTAG_REASON_CANAPP1(String TAG_REASON_CANAPP1) { this.tAG_REASON_CANAPP1 = TAG_REASON_CANAPP1; }

    public void setTAG_REMARK(String TAG_REMARK) { this.tAG_REMARK = TAG_REMARK; }

    public void setTAG_UDT_RN(String TAG_UDT_RN) { this.tAG_UDT_RN = TAG_UDT_RN; }

    public void setTAG_UDT_RN_CAN(String TAG_UDT_RN_CAN) { this.tAG_UDT_RN_CAN = TAG_UDT_RN_CAN; }

    public void setTAG_appr_name(String TAG_appr_name) { this.tAG_appr_name = TAG_appr_name; }

    //JSON key names
    private String tAG_ID = "ID";
    /**
     * Each initialiser is the literal key text, case included. For example, POST_YNAPP1 holds
     * "POST_YNApp1" with a lowercase "pp". Code that compares against these strings must match
     * that exact case.
     */
    private String tAG_EMP_NO = "EMP_NO";
    private String tAG_EMP_NAME = "EMP_NAME";
    private String tAG_appr_name = "appr_name";
    private String tAG_APRV_BY = "APRV_BY";
    private String tAG_POST_YN_CODE = "POST_YN_CODE";
    private String tAG_PunchDate = "PunchDate";
    private String tAG_PunchTime = "PunchTime";
    private String tAG_InOutMode = "InOutMode";
    private String tAG_UDT_RN = "UDT_RN";
    private String tAG_APPLYDATE = "APPLYDATE";
    private String tAG_REMARK = "REMARK";
    private String tAG_REASON = "REASON";
    private String tAG_ApprovedDate = "ApprovedDate";
    private String tAG_CancelledDate = "CancelledDate";
    private String tAG_UDT_RN_CAN = "UDT_RN_CAN";
    private String tAG_REASON_CAN = "REASON_CAN";
    private String tAG_CancelDate = "CancelDate";
    /**
     * The App1 group mirrors the status, approver, reason and date fields above with its own keys.
     * Setting a base field such as tAG_APRV_BY leaves its App1 counterpart untouched.
     */
    private String tAG_POST_YNAPP1 = "POST_YNApp1";
    private String tAG_APRV_BYAPP1 = "APRV_BYApp1";
    private String tAG_REASONAPP1 = "REASONApp1";
    private  String tAG_APPROVEDDATEAPP1 = "ApprovedDateApp1";
    private String tAG_CANCELLEDDATEAPP1 = "CancelledDateApp1";
    private String tAG_REASON_CANAPP1 = "REASON_CANApp1";
    /**
     * appr_name1 sits apart from the App1 suffix pattern used by the five keys above it.
     */
    private String tAG_APPR_NAME1 = "appr_name1";

}
