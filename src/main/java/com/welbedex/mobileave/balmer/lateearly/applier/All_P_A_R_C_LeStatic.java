/*
 * A plain holder of twenty-five key-name strings, each preset to a name such as "EMP_NO" or
 * "PunchDate", with one getter and one setter per field and no other behaviour. The fields are
 * instance fields, not static, so a setter changes only the object it is called on, and other
 * instances keep their presets. Names ending in App1 or 1 sit beside unsuffixed names with the
 * same stem, such as POST_YN_CODE and POST_YNApp1, and each holds its own separate value.
 */
package com.welbedex.mobileave.balmer.lateearly.applier;

/**
 * No constructor is declared, so the default one yields an object holding every preset value.
 */
public class All_P_A_R_C_LeStatic {

    /**
     * Each preset is the string its getter returns until the matching setter is called. Mixed case
     * is kept exactly as written, for example "appr_name" beside "APRV_BY".
     */
    private String TAG_ID = "ID";
    private String TAG_EMP_NO = "EMP_NO";
    private String TAG_EMP_NAME = "EMP_NAME";
    private String TAG_APPR_NAME = "appr_name";
    private String TAG_APRV_BY = "APRV_BY";
    private String TAG_POST_YN_CODE = "POST_YN_CODE";
    private String TAG_PUNCHDATE = "PunchDate";
    private String TAG_PUNCHTIME = "PunchTime";
    private String TAG_LEMODE = "LEMode";
    private String TAG_UDT_RN = "UDT_RN";
    private String TAG_APPLYDATE = "APPLYDATE";
    private String TAG_REMARK = "REMARK";
    private String TAG_REASON = "REASON";
    /**
     * ApprovedDate, CancelledDate and CancelDate are three distinct keys, and no getter maps one
     * to another.
     */
    private String TAG_APPROVEDDATE = "ApprovedDate";
    private String TAG_CANCELLEDDATE = "CancelledDate";
    private String TAG_UDT_RN_CAN = "UDT_RN_CAN";
    private String TAG_REASON_CAN = "REASON_CAN";
    private String TAG_CANCELDATE = "CancelDate";
    /**
     * This group, down to appr_name1, mirrors fields above with its own independent presets.
     * Changing an App1 field leaves its unsuffixed partner unchanged.
     */
    private String TAG_POST_YNAPP1 = "POST_YNApp1";
    private String TAG_APRV_BYAPP1 = "APRV_BYApp1";
    private String TAG_REASONAPP1 = "REASONApp1";
    private String TAG_APPROVEDDATEAPP1 = "ApprovedDateApp1";
    private String TAG_CANCELLEDDATEAPP1 = "CancelledDateApp1";
    private String TAG_REASON_CANAPP1 = "REASON_CANApp1";
    private String TAG_APPR_NAME1 = "appr_name1";

    /**
     * The getters appear in sorted order of field name, not in declaration order. Each one returns
     * the field's current value unchanged.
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

    public String getTAG_CANCELDATE() {
        return TAG_CANCELDATE;
    }

    public String getTAG_CANCELLEDDATE() {
        return TAG_CANCELLEDDATE;
    }

    public String getTAG_CANCELLEDDATEAPP1() {
        return TAG_CANCELLEDDATEAPP1;
    }

    public String getTAG_EMP_NAME() {
        return TAG_EMP_NAME;
    }

    public String getTAG_EMP_NO() {
        return TAG_EMP_NO;
    }

    public String getTAG_ID() {
        return TAG_ID;
    }

    public String getTAG_LEMODE() {
        return TAG_LEMODE;
    }

    public String getTAG_POST_YNAPP1() {
        return TAG_POST_YNAPP1;
    }

    public String getTAG_POST_YN_CODE() {
        return TAG_POST_YN_CODE;
    }

    public String getTAG_PUNCHDATE() {
        return TAG_PUNCHDATE;
    }

    public String getTAG_PUNCHTIME() {
        return TAG_PUNCHTIME;
    }

    public String getTAG_REASON() {
        return TAG_REASON;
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

    public String getTAG_REMARK() {
        return TAG_REMARK;
    }

    public String getTAG_UDT_RN() {
        return TAG_UDT_RN;
    }

    public String getTAG_UDT_RN_CAN() {
        return TAG_UDT_RN_CAN;
    }

    /**
     * Setters store the argument exactly as given, null included, without any check, and the
     * getter then returns that stored value.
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

    public void setTAG_CANCELDATE(String TAG_CANCELDATE) {
        this.TAG_CANCELDATE = TAG_CANCELDATE;
    }

    public void setTAG_CANCELLEDDATE(String TAG_CANCELLEDDATE) {
        this.TAG_CANCELLEDDATE = TAG_CANCELLEDDATE;
    }

    public void setTAG_CANCELLEDDATEAPP1(String TAG_CANCELLEDDATEAPP1) {
        this.TAG_CANCELLEDDATEAPP1 = TAG_CANCELLEDDATEAPP1;
    }

    public void setTAG_EMP_NAME(String TAG_EMP_NAME) {
        this.TAG_EMP_NAME = TAG_EMP_NAME;
    }

    public void setTAG_EMP_NO(String TAG_EMP_NO) {
        this.TAG_EMP_NO = TAG_EMP_NO;
    }

    /**
     * Replaces only this object's ID key. No method in the class restores the preset "ID"
     * afterwards.
     */
    public void setTAG_ID(String TAG_ID) {
        this.TAG_ID = TAG_ID;
    }

    public void setTAG_LEMODE(String TAG_LEMODE) {
        this.TAG_LEMODE = TAG_LEMODE;
    }

    public void setTAG_POST_YNAPP1(String TAG_POST_YNAPP1) {
        this.TAG_POST_YNAPP1 = TAG_POST_YNAPP1;
    }

    public void setTAG_POST_YN_CODE(String TAG_POST_YN_CODE) {
        this.TAG_POST_YN_CODE = TAG_POST_YN_CODE;
    }

    public void setTAG_PUNCHDATE(String TAG_PUNCHDATE) {
        this.TAG_PUNCHDATE = TAG_PUNCHDATE;
    }

    public void setTAG_PUNCHTIME(String TAG_PUNCHTIME) {
        this.TAG_PUNCHTIME = TAG_PUNCHTIME;
    }

    public void setTAG_REASON(String TAG_REASON) {
        this.TAG_REASON = TAG_REASON;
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

    public void setTAG_REMARK(String TAG_REMARK) {
        this.TAG_REMARK = TAG_REMARK;
    }

    public void setTAG_UDT_RN(String TAG_UDT_RN) {
        this.TAG_UDT_RN = TAG_UDT_RN;
    }

    public void setTAG_UDT_RN_CAN(String TAG_UDT_RN_CAN) {
        this.TAG_UDT_RN_CAN = TAG_UDT_RN_CAN;
    }

}
