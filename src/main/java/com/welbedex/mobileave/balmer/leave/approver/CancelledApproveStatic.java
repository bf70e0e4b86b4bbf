/*
 * Holds thirty key-name strings, each preset to a fixed name such as "EMP_NO", "First Half" or
 * "REASON_CANApp1". Each name has a getter and a setter, so a caller can read or replace any of
 * them on one instance.
 */
package com.welbedex.mobileave.balmer.leave.approver;

public class CancelledApproveStatic {

    /**
     * The fields belong to each instance, not to the class, so a setter changes a name only for
     * the object it is called on; other instances keep the defaults.
     */
    private String TAG_ID="ID";
    private String TAG_EMP_NO="EMP_NO";
    private String TAG_EMP_NAME="EMP_NAME";
    private String TAG_APPLYDATE="APPLYDATE";
    private String TAG_LVCODE="LVCODE";
    private String TAG_LEAVENAME="LEAVENAME";
    private String TAG_FROMDATE="FROMDATE";
    private String TAG_TODATE="TODATE";
    private String TAG_DAYS="DAYS";
    /**
     * Some defaults contain spaces or mixed case ("First Half", "CancelDate", "appr_name"), so any
     * key compared against them must match character for character.
     */
    private String TAG_First_Half="First Half";
    private String TAG_Second_Half="Second Half";
    private String TAG_UDT_RN="UDT_RN";
    private String TAG_Reason="Reason";
    private String TAG_POST_YN="POST_YN";
    private String TAG_APRV_BY="APRV_BY";
    private String TAG_UDT_RN_CAN="UDT_RN_CAN";
    private String TAG_CancelDate="CancelDate";
    private String TAG_APPR_NAME="appr_name";
    private String TAG_POST_YN_CODE="POST_YN_CODE";
    private String TAG_POST_YN_APP1_CODE="POST_YN_APP1_CODE";
    private String TAG_APPROVEDDATE="ApprovedDate";
    private String TAG_CANCELLEDDATE="CancelledDate";
    private String TAG_REASON_CAN="REASON_CAN";
    /**
     * Most names ending in App1 or 1 have an unsuffixed counterpart, such as POST_YN and
     * POST_YNApp1 or appr_name and appr_name1. REASONApp1 is in upper case while its counterpart
     * is "Reason".
     */
    private String TAG_POST_YNAPP1="POST_YNApp1";
    private String TAG_APRV_BYAPP1="APRV_BYApp1";
    private String TAG_APPR_NAME1="appr_name1";
    private String TAG_REASONAPP1="REASONApp1";
    private String TAG_APPROVEDDATEAPP1="ApprovedDateApp1";
    private String TAG_CANCELLEDDATEAPP1="CancelledDateApp1";
    private String TAG_REASON_CANAPP1="REASON_CANApp1";


    /**
     * Each getter returns the field's current value, which is the default until the matching
     * setter runs. Getters and setters are listed alphabetically rather than in field order.
     */
    public String getTAG_APPLYDATE() {
        return TAG_APPLYDATE;
    }

    public String getTAG_APPROVEDDATE() {
        return TAG_APPROVEDDATE;
    }

    public String getTAG_APPROVEDDATEAPP1() {
        return TAG_APPROVEDDATEAPP1;
    }

    public String getTAG_APPR_NAME() {
        return TAG_APPR_NAME;
    }

    public String getTAG_APPR_NAME1() {
        return TAG_APPR_NAME1;
    }

    public String getTAG_APRV_BY() {
        return TAG_APRV_BY;
    }

    public String getTAG_APRV_BYAPP1() {
        return TAG_APRV_BYAPP1;
    }

    public String getTAG_CANCELLEDDATE() {
        return TAG_CANCELLEDDATE;
    }

    public String getTAG_CANCELLEDDATEAPP1() {
        return TAG_CANCELLEDDATEAPP1;
    }

    public String getTAG_CancelDate() {
        return TAG_CancelDate;
    }

    public String getTAG_DAYS() {
        return TAG_DAYS;
    }

    public String getTAG_EMP_NAME() {
        return TAG_EMP_NAME;
    }

    public String getTAG_EMP_NO() {
        return TAG_EMP_NO;
    }

    public String getTAG_FROMDATE() {
        return TAG_FROMDATE;
    }

    /**
     * Returns the name with its space intact, "First Half" by default, like getTAG_Second_Half
     * below.
     */
    public String getTAG_First_Half() {
        return TAG_First_Half;
    }

    public String getTAG_ID() {
        return TAG_ID;
    }

    public String getTAG_LEAVENAME() {
        return TAG_LEAVENAME;
    }

    public String getTAG_LVCODE() {
        return TAG_LVCODE;
    }

    public String getTAG_POST_YN() {
        return TAG_POST_YN;
    }

    public String getTAG_POST_YNAPP1() {
        return TAG_POST_YNAPP1;
    }

    public String getTAG_POST_YN_APP1_CODE() {
        return TAG_POST_YN_APP1_CODE;
    }

    /**
     * POST_YN_CODE and POST_YN are separate fields with separate accessors, so changing one leaves
     * the other untouched.
     */
    public String getTAG_POST_YN_CODE() {
        return TAG_POST_YN_CODE;
    }

    public String getTAG_REASONAPP1() {
        return TAG_REASONAPP1;
    }

    public String getTAG_REASON_CAN() {
        return TAG_REASON_CAN;
    }

    public String getTAG_REASON_CANAPP1() {
        return TAG_REASON_CANAPP1;
    }

    public String getTAG_Reason() {
        return TAG_Reason;
    }

    public String getTAG_Second_Half() {
        return TAG_Second_Half;
    }

    public String getTAG_TODATE() {
        return TAG_TODATE;
    }

    public String getTAG_UDT_RN() {
        return TAG_UDT_RN;
    }

    public String getTAG_UDT_RN_CAN() {
        return TAG_UDT_RN_CAN;
    }



    /**
     * Setters store the argument as given, with no check. A null or empty name is kept and
     * returned by the matching getter.
     */
    public void setTAG_APPLYDATE(String TAG_APPLYDATE) {
        this.TAG_APPLYDATE = TAG_APPLYDATE;
    }

    public void setTAG_APPROVEDDATE(String TAG_APPROVEDDATE) {
        this.TAG_APPROVEDDATE = TAG_APPROVEDDATE;
    }

    public void setTAG_APPROVEDDATEAPP1(String TAG_APPROVEDDATEAPP1) {
        this.TAG_APPROVEDDATEAPP1 = TAG_APPROVEDDATEAPP1;
    }

    public void setTAG_APPR_NAME(String TAG_APPR_NAME) {
        this.TAG_APPR_NAME = TAG_APPR_NAME;
    }

    public void setTAG_APPR_NAME1(String TAG_APPR_NAME1) {
        this.TAG_APPR_NAME1 = TAG_APPR_NAME1;
    }

    public void setTAG_APRV_BY(String TAG_APRV_BY) {
        this.TAG_APRV_BY = TAG_APRV_BY;
    }

    public void setTAG_APRV_BYAPP1(String TAG_APRV_BYAPP1) {
        this.TAG_APRV_BYAPP1 = TAG_APRV_BYAPP1;
    }

    public void setTAG_CANCELLEDDATE(String TAG_CANCELLEDDATE) {
        this.TAG_CANCELLEDDATE = TAG_CANCELLEDDATE;
    }

    public void setTAG_CANCELLEDDATEAPP1(String TAG_CANCELLEDDATEAPP1) {
        this.TAG_CANCELLEDDATEAPP1 = TAG_CANCELLEDDATEAPP1;
    }

    public void setTAG_CancelDate(String TAG_CancelDate) {
        this.TAG_CancelDate = TAG_CancelDate;
    }

    public void setTAG_DAYS(String TAG_DAYS) {
        this.TAG_DAYS = TAG_DAYS;
    }

    public void setTAG_EMP_NAME(String TAG_EMP_NAME) {
        this.TAG_EMP_NAME = TAG_EMP_NAME;
    }

    public void setTAG_EMP_NO(String TAG_EMP_NO) {
        this.TAG_EMP_NO = TAG_EMP_NO;
    }

    public void setTAG_FROMDATE(String TAG_FROMDATE) {
        this.TAG_FROMDATE = TAG_FROMDATE;
    }

    public void setTAG_First_Half(String TAG_First_Half) {
        this.TAG_First_Half = TAG_First_Half;
    }

    public void setTAG_ID(String TAG_ID) {
        this.TAG_ID = TAG_ID;
    }

    public void setTAG_LEAVENAME(String TAG_LEAVENAME) {
        this.TAG_LEAVENAME = TAG_LEAVENAME;
    }

    public void setTAG_LVCODE(String TAG_LVCODE) {
        this.TAG_LVCODE = TAG_LVCODE;
    }

    public void setTAG_POST_YN(String TAG_POST_YN) {
        this.TAG_POST_YN = TAG_POST_YN;
    }

    public void setTAG_POST_YNAPP1(String TAG_POST_YNAPP1) {
        this.TAG_POST_YNAPP1 = TAG_POST_YNAPP1;
    }

    public void setTAG_POST_YN_APP1_CODE(String TAG_POST_YN_APP1_CODE) {
        this.TAG_POST_YN_APP1_CODE = TAG_POST_YN_APP1_CODE;
    }

    public void setTAG_POST_YN_CODE(String TAG_POST_YN_CODE) {
        this.TAG_POST_YN_CODE = TAG_POST_YN_CODE;
    }

    public void setTAG_REASONAPP1(String TAG_REASONAPP1) {
        this.TAG_REASONAPP1 = TAG_REASONAPP1;
    }

    public void setTAG_REASON_CAN(String TAG_REASON_CAN) {
        this.TAG_REASON_CAN = TAG_REASON_CAN;
    }

    public void setTAG_REASON_CANAPP1(String TAG_REASON_CANAPP1) {
        this.TAG_REASON_CANAPP1 = TAG_REASON_CANAPP1;
    }

    public void setTAG_Reason(String TAG_Reason) {
        this.TAG_Reason = TAG_Reason;
    }

    public void setTAG_Second_Half(String TAG_Second_Half) {
        this.TAG_Second_Half = TAG_Second_Half;
    }

    public void setTAG_TODATE(String TAG_TODATE) {
        this.TAG_TODATE = TAG_TODATE;
    }

    public void setTAG_UDT_RN(String TAG_UDT_RN) {
        this.TAG_UDT_RN = TAG_UDT_RN;
    }

    /**
     * Like every setter here, it replaces only this one name, and no other field is derived from
     * it.
     */
    public void setTAG_UDT_RN_CAN(String TAG_UDT_RN_CAN) {
        this.TAG_UDT_RN_CAN = TAG_UDT_RN_CAN;
    }

}
