/*
 * Holds a plain mutable set of string fields, each starting out as a fixed name literal such as
 * "ID" or "EMP_NO" and exposed through a matching getTAG_ getter and setTAG_ setter. Nothing here
 * is static; every instance keeps its own copy. A setter replaces the literal with whatever it is
 * given, including null, and the matching getter returns that value with no check or conversion.
 */
package com.welbedex.mobileave.balmer.lateearly.approver;

public class CancelledLEApproveStatic {

    /**
     * Until setTAG_ID is called, getTAG_ID returns the literal "ID" rather than a record id.
     */
    private String tagId = "ID";
    private String empNo = "EMP_NO";
    private String empName = "EMP_NAME";
    /**
     * Starts as lowercase "appr_name", unlike most other literals here, and is kept apart from
     * apprName1, which starts as "appr_name1".
     */
    private String apprName = "appr_name";

    /**
     * The App1 fields further down, such as apprByApp1, are separate copies; setting apprBy leaves
     * them unchanged.
     */
    private String apprBy = "APRV_BY";
    private String postYnCode = "POST_YN_CODE";
    private String punchDate = "PunchDate";

    private String punchTime = "PunchTime";
    private String leMode = "LEMode";
    private String udtRn = "UDT_RN";
    private String applyDate = "APPLYDATE";

    private String remark = "REMARK";

    /**
     * reason, reasonCan, reasonApp1 and reasonCanApp1 are four independent fields, each with its
     * own getter and setter pair.
     */
    private String reason = "REASON";
    private String approvedDate = "ApprovedDate";
    private String cancelledDate = "CancelledDate";
    private String udtRnCan = "UDT_RN_CAN";

    private String reasonCan = "REASON_CAN";
    private String cancelDate = "CancelDate";
    private String postYnApp1Code = "POST_YN_APP1_CODE";
    /**
     * postYn and postYnCode are separate fields, so a caller that needs both must set each one.
     */
    private String postYn = "POST_YN";

    private String postYnApp1 = "POST_YNApp1";
    private String apprByApp1 = "APRV_BYApp1";

    private String apprName1 = "appr_name1";

    private String reasonApp1 = "REASONApp1";
    private String approvedDateApp1 = "ApprovedDateApp1";
    private String cancelledDateApp1 = "CancelledDateApp1";

    private String reasonCanApp1 = "REASON_CANApp1";


    /**
     * Each getter returns its field as it is, either the starting literal or the value last passed
     * to the matching setter.
     */
    public String getTAG_APPLYDATE() {
        return applyDate;
    }

    public String getTAG_APPROVEDDATE() {
        return approvedDate;
    }

    public String getTAG_APPROVEDDATEAPP1() {
        return approvedDateApp1;
    }

    public String getTAG_APPR_NAME() {
        return apprName;
    }

    public String getTAG_APPR_NAME1() {
        return apprName1;
    }

    public String getTAG_APRV_BY() {
        return apprBy;
    }

    public String getTAG_APRV_BYAPP1() {
        return apprByApp1;
    }

    public String getTAG_CANCELDATE() {
        return cancelDate;
    }

    public String getTAG_CANCELLEDDATE() {
        return cancelledDate;
    }

    public String getTAG_CANCELLEDDATEAPP1() {
        return cancelledDateApp1;
    }

    public String getTAG_EMP_NAME() {
        return empName;
    }

    public String getTAG_EMP_NO() {
        return empNo;
    }

    public String getTAG_ID() {
        return tagId;
    }

    public String getTAG_LEMODE() {
        return leMode;
    }

    public String getTAG_POST_YN() {
        return postYn;
    }

    public String getTAG_POST_YNAPP1() {
        return postYnApp1;
    }

    public String getTAG_POST_YN_APP1_CODE() {
        return postYnApp1Code;
    }

    public String getTAG_POST_YN_CODE() {
        return postYnCode;
    }

    public String getTAG_PUNCHDATE() {
        return punchDate;
    }

    public String getTAG_PUNCHTIME() {
        return punchTime;
    }

    public String getTAG_REASON() {
        return reason;
    }

    public String getTAG_REASONAPP1() {
        return reasonApp1;
    }

    public String getTAG_REASON_CAN() {
        return reasonCan;
    }

    public String getTAG_REASON_CANAPP1() {
        return reasonCanApp1;
    }

    public String getTAG_REMARK() {
        return remark;
    }

    public String getTAG_UDT_RN() {
        return udtRn;
    }

    public String getTAG_UDT_RN_CAN() {
        return udtRnCan;
    }

    /**
     * Each setter overwrites one field with no validation; passing null makes the matching getter
     * return null afterwards.
     */
    public void setTAG_APPLYDATE(String value) {
        applyDate = value;
    }

    public void setTAG_APPROVEDDATE(String value) {
        approvedDate = value;
    }

    public void setTAG_APPROVEDDATEAPP1(String value) {
        approvedDateApp1 = value;
    }

    public void setTAG_APPR_NAME(String value) {
        apprName = value;
    }

    public void setTAG_APPR_NAME1(String value) {
        apprName1 = value;
    }

    public void setTAG_APRV_BY(String value) {
        apprBy = value;
    }

    public void setTAG_APRV_BYAPP1(String value) {
        apprByApp1 = value;
    }

    public void setTAG_CANCELDATE(String value) {
        cancelDate = value;
    }

    public void setTAG_CANCELLEDDATE(String value) {
        cancelledDate = value;
    }

    public void setTAG_CANCELLEDDATEAPP1(String value) {
        cancelledDateApp1 = value;
    }

    public void setTAG_EMP_NAME(String value) {
        empName = value;
    }

    public void setTAG_EMP_NO(String value) {
        empNo = value;
    }

    /**
     * Overwrites only tagId, and every other field keeps its current value.
     */
    public void setTAG_ID(String value) {
        tagId = value;
    }

    public void setTAG_LEMODE(String value) {
        leMode = value;
    }

    public void setTAG_POST_YN(String value) {
        postYn = value;
    }

    public void setTAG_POST_YNAPP1(String value) {
        postYnApp1 = value;
    }

    public void setTAG_POST_YN_APP1_CODE(String value) {
        postYnApp1Code = value;
    }

    public void setTAG_POST_YN_CODE(String value) {
        postYnCode = value;
    }

    public void setTAG_PUNCHDATE(String value) {
        punchDate = value;
    }

    public void setTAG_PUNCHTIME(String value) {
        punchTime = value;
    }

    public void setTAG_REASON(String value) {
        reason = value;
    }

    public void setTAG_REASONAPP1(String value) {
        reasonApp1 = value;
    }

    public void setTAG_REASON_CAN(String value) {
        reasonCan = value;
    }

    public void setTAG_REASON_CANAPP1(String value) {
        reasonCanApp1 = value;
    }

    public void setTAG_REMARK(String value) {
        remark = value;
    }

    public void setTAG_UDT_RN(String value) {
        udtRn = value;
    }

    public void setTAG_UDT_RN_CAN(String value) {
        // Like the other setters, this affects only its own field, udtRnCan, and leaves udtRn as
        // it was.
        udtRnCan = value;
    }

}
