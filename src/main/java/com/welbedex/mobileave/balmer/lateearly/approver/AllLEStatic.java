/*
 * Holds twenty-seven mutable string values, each starting at a fixed name such as "EMP_NO" or
 * "PunchDate", with one upper-case getter and one setter per value and no other logic. State lives
 * per instance, so a setter changes only that object, and a fresh instance returns the defaults
 * until set. Setters do no checking, so a null or empty string is stored and returned as is.
 */
package com.welbedex.mobileave.balmer.lateearly.approver;

public class AllLEStatic {

    /**
     * Defaults are exact strings with mixed casing, such as upper-case "ID", lower-case
     * "appr_name" and camel-case "PunchDate". Any String comparison or HashMap lookup against them
     * is case-sensitive, so "appr_name" does not match "APPR_NAME".
     */
    private String tagId = "ID";

    private String tagEmpNo = "EMP_NO";

    private String tagEmpName = "EMP_NAME";

    /**
     * Lower-case unlike its neighbours; its counterpart further down is "appr_name1", with a bare
     * 1 instead of the App1 suffix used by the other paired values.
     */
    private String tagApprName = "appr_name";

    private String tagAprvBy = "APRV_BY";

    /**
     * Pairs with tagPostYn below: the value ending in Code and the one without are separate
     * strings, and the same split repeats for the App1 pair.
     */
    private String tagPostYnCode = "POST_YN_CODE";

    private String tagPunchDate = "PunchDate";

    private String tagPunchTime = "PunchTime";

    private String tagLeMode = "LEMode";

    private String tagUdtRn = "UDT_RN";

    private String tagApplyDate = "APPLYDATE";

    private String tagRemark = "REMARK";

    private String tagReason = "REASON";

    private String tagApprovedDate = "ApprovedDate";

    /**
     * CancelledDate here and CancelDate further down are two distinct values despite the close
     * names; swapping their accessors changes which string a caller gets.
     */
    private String tagCancelledDate = "CancelledDate";

    /**
     * Same base as tagUdtRn with a _CAN suffix; tagReasonCan follows the same pattern with
     * tagReason.
     */
    private String tagUdtRnCan = "UDT_RN_CAN";

    private String tagReasonCan = "REASON_CAN";

    private String tagCancelDate = "CancelDate";

    /**
     * From here most values repeat an earlier one with App1 appended, for example "REASON" becomes
     * "REASONApp1" and "APRV_BY" becomes "APRV_BYApp1". This one instead puts APP1 before Code and
     * in upper case.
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
     * Getter names are upper-case forms of the key, not of the field: getTAG_APPLYDATE returns
     * tagApplyDate, which is "APPLYDATE" until its setter runs.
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

    public String getTAG_ID() {
        return tagId;
    }

    public String getTAG_LEMODE() {
        return tagLeMode;
    }

    public String getTAG_POST_YN() {
        return tagPostYn;
    }

    /**
     * The getter name is all upper case, yet the default it returns is "POST_YNApp1" with a
     * mixed-case suffix.
     */
    public String getTAG_POST_YNAPP1() {
        return tagPostYnApp1;
    }

    public String getTAG_POST_YN_APP1_CODE() {
        return tagPostYnApp1Code;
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
     * Each setter overwrites one field only; nothing keeps paired values such as tagReason and
     * tagReasonApp1 in step.
     */
    public void setTAG_APPLYDATE(String tAG_APPLYDATE) {
        tagApplyDate = tAG_APPLYDATE;
    }

    public void setTAG_APPROVEDDATE(String tAG_APPROVEDDATE) {
        tagApprovedDate = tAG_APPROVEDDATE;
    }

    public void setTAG_APPROVEDDATEAPP1(String tAG_APPROVEDDATEAPP1) {
        tagApprovedDateApp1 = tAG_APPROVEDDATEAPP1;
    }

    public void setTAG_APPR_NAME(String tAG_APPR_NAME) {
        tagApprName = tAG_APPR_NAME;
    }

    public void setTAG_APPR_NAME1(String tAG_APPR_NAME1) {
        tagApprName1 = tAG_APPR_NAME1;
    }

    public void setTAG_APRV_BY(String tAG_APRV_BY) {
        tagAprvBy = tAG_APRV_BY;
    }

    public void setTAG_APRV_BYAPP1(String tAG_APRV_BYAPP1) {
        tagAprvByApp1 = tAG_APRV_BYAPP1;
    }

    public void setTAG_CANCELDATE(String tAG_CANCELDATE) {
        tagCancelDate = tAG_CANCELDATE;
    }

    public void setTAG_CANCELLEDDATE(String tAG_CANCELLEDDATE) {
        tagCancelledDate = tAG_CANCELLEDDATE;
    }

    public void setTAG_CANCELLEDDATEAPP1(String tAG_CANCELLEDDATEAPP1) {
        tagCancelledDateApp1 = tAG_CANCELLEDDATEAPP1;
    }

    public void setTAG_EMP_NAME(String tAG_EMP_NAME) {
        tagEmpName = tAG_EMP_NAME;
    }

    public void setTAG_EMP_NO(String tAG_EMP_NO) {
        tagEmpNo = tAG_EMP_NO;
    }

    public void setTAG_ID(String tAG_ID) {
        tagId = tAG_ID;
    }

    public void setTAG_LEMODE(String tAG_LEMODE) {
        tagLeMode = tAG_LEMODE;
    }

    public void setTAG_POST_YN(String tAG_POST_YN) {
        tagPostYn = tAG_POST_YN;
    }

    public void setTAG_POST_YNAPP1(String tAG_POST_YNAPP1) {
        tagPostYnApp1 = tAG_POST_YNAPP1;
    }

    public void setTAG_POST_YN_APP1_CODE(String tAG_POST_YN_APP1_CODE) {
        tagPostYnApp1Code = tAG_POST_YN_APP1_CODE;
    }

    public void setTAG_POST_YN_CODE(String tAG_POST_YN_CODE) {
        tagPostYnCode = tAG_POST_YN_CODE;
    }

    public void setTAG_PUNCHDATE(String tAG_PUNCHDATE) {
        tagPunchDate = tAG_PUNCHDATE;
    }

    public void setTAG_PUNCHTIME(String tAG_PUNCHTIME) {
        tagPunchTime = tAG_PUNCHTIME;
    }

    public void setTAG_REASON(String tAG_REASON) {
        tagReason = tAG_REASON;
    }

    public void setTAG_REASONAPP1(String tAG_REASONAPP1) {
        tagReasonApp1 = tAG_REASONAPP1;
    }

    public void setTAG_REASON_CAN(String tAG_REASON_CAN) {
        tagReasonCan = tAG_REASON_CAN;
    }

    /**
     * Unlike its siblings the parameter is named reasonCanApp1; the behaviour is the same plain
     * assignment.
     */
    public void setTAG_REASON_CANAPP1(String reasonCanApp1) {
        tagReasonCanApp1 = reasonCanApp1;
    }

    public void setTAG_REMARK(String tAG_REMARK) {
        tagRemark = tAG_REMARK;
    }

    public void setTAG_UDT_RN(String tAG_UDT_RN) {
        tagUdtRn = tAG_UDT_RN;
    }

    public void setTAG_UDT_RN_CAN(String tAG_UDT_RN_CAN) {
        tagUdtRnCan = tAG_UDT_RN_CAN;
    }
}
