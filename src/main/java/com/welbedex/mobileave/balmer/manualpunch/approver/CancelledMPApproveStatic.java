/*
 * Holds one record's strings behind paired get/set methods, each field starting as a fixed default
 * text until its setter replaces it.
 */
package com.welbedex.mobileave.balmer.manualpunch.approver;

public class CancelledMPApproveStatic {

    /**
     * Every field starts as a literal, not null, so a getter called before its setter returns that
     * literal. A caller cannot tell an unset field from one set to the same text.
     */
    private String tagId = "ID";
    private String empNo = "EMP_NO";
    private String empName = "EMP_NAME";
    private String apprName = "appr_name";
    private String aprvBy = "APRV_BY";
    /**
     * postYnCode and postYn are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String postYnCode = "POST_YN_CODE";
    private String punchDate = "PunchDate";
    private String punchTime = "PunchTime";
    private String inOutMode = "InOutMode";
    private String udtRn = "UDT_RN";
    private String applyDate = "APPLYDATE";
    /**
     * remark, reason and reasonCan are three independent values.
     */
    private String remark = "REMARK";
    private String reason = "REASON";
    private String approvedDate = "ApprovedDate";
    /**
     * cancelledDate and cancelDate are distinct fields, reached through getTAG_CancelledDate and
     * getTAG_CancelDate.
     */
    private String cancelledDate = "CancelledDate";
    private String udtRnCan = "UDT_RN_CAN";
    private String reasonCan = "REASON_CAN";
    private String cancelDate = "CancelDate";
    private String postYnApp1Code = "POST_YN_APP1_CODE";
    private String postYn = "POST_YN";
    /**
     * The App1 fields form a second set parallel to the unsuffixed ones, and each keeps its own
     * value.
     */
    private String postYnApp1 = "POST_YNApp1";
    private String aprvByApp1 = "APRV_BYApp1";
    private String apprName1 = "appr_name1";
    private String reasonApp1 = "REASONApp1";
    private String approvedDateApp1 = "ApprovedDateApp1";
    private String cancelledDateApp1 = "CancelledDateApp1";
    private String reasonCanApp1 = "REASON_CANApp1";

    /**
     * Accessor names carry a TAG_ prefix and differ from the field names, so search by field when
     * tracing a value.
     */
    public String getTAG_ID() {
        return tagId;
    }

    /**
     * Setters store the argument as given, with no checks; passing null replaces the default, and
     * the getter then returns null.
     */
    public void setTAG_ID(String tAG_ID) {
        tagId = tAG_ID;
    }


    public String getTAG_EMP_NO() {
        return empNo;
    }

    public void setTAG_EMP_NO(String tAG_EMP_NO) {
        empNo = tAG_EMP_NO;
    }

    public String getTAG_EMP_NAME() {
        return empName;
    }

    public void setTAG_EMP_NAME(String tAG_EMP_NAME) {
        empName = tAG_EMP_NAME;
    }

    /**
     * Pairs with apprName; the similarly named getTAG_APPR_NAME1 reads apprName1 instead.
     */
    public String getTAG_appr_name() {
        return apprName;
    }

    public void setTAG_appr_name(String tAG_appr_name) {
        apprName = tAG_appr_name;
    }

    /**
     * aprvBy and apprName are stored separately, even though both relate to the approver.
     */
    public String getTAG_APRV_BY() {
        return aprvBy;
    }

    public void setTAG_APRV_BY(String tAG_APRV_BY) {
        aprvBy = tAG_APRV_BY;
    }

    /**
     * Reads postYnCode; getTAG_POST_YN reads the separate postYn field.
     */
    public String getTAG_POST_YN_CODE() {
        return postYnCode;
    }

    public void setTAG_POST_YN_CODE(String tAG_POST_YN_CODE) {
        postYnCode = tAG_POST_YN_CODE;
    }

    public String getTAG_PunchDate() {
        return punchDate;
    }

    public void setTAG_PunchDate(String tAG_PunchDate) {
        punchDate = tAG_PunchDate;
    }

    public String getTAG_PunchTime() {
        return punchTime;
    }

    public void setTAG_PunchTime(String tAG_PunchTime) {
        punchTime = tAG_PunchTime;
    }

    public String getTAG_InOutMode() {
        return inOutMode;
    }

    public void setTAG_InOutMode(String tAG_InOutMode) {
        inOutMode = tAG_InOutMode;
    }

    public String getTAG_UDT_RN() {
        return udtRn;
    }

    public void setTAG_UDT_RN(String tAG_UDT_RN) {
        udtRn = tAG_UDT_RN;
    }

    public String getTAG_APPLYDATE() {
        return applyDate;
    }

    public void setTAG_APPLYDATE(String tAG_APPLYDATE) {
        applyDate = tAG_APPLYDATE;
    }

    public String getTAG_REMARK() {
        return remark;
    }

    public void setTAG_REMARK(String tAG_REMARK) {
        remark = tAG_REMARK;
    }

    public String getTAG_REASON() {
        return reason;
    }

    public void setTAG_REASON(String tAG_REASON) {
        reason = tAG_REASON;
    }

    /**
     * Reads approvedDate; getTAG_APPROVEDDATEAPP1 reads approvedDateApp1.
     */
    public String getTAG_ApprovedDate() {
        return approvedDate;
    }

    public void setTAG_ApprovedDate(String tAG_ApprovedDate) {
        approvedDate = tAG_ApprovedDate;
    }

    public String getTAG_CancelledDate() {
        return cancelledDate;
    }

    public void setTAG_CancelledDate(String tAG_CancelledDate) {
        cancelledDate = tAG_CancelledDate;
    }

    public String getTAG_UDT_RN_CAN() {
        return udtRnCan;
    }

    public void setTAG_UDT_RN_CAN(String tAG_UDT_RN_CAN) {
        udtRnCan = tAG_UDT_RN_CAN;
    }

    public String getTAG_REASON_CAN() {
        return reasonCan;
    }

    public void setTAG_REASON_CAN(String tAG_REASON_CAN) {
        reasonCan = tAG_REASON_CAN;
    }

    public String getTAG_CancelDate() {
        return cancelDate;
    }

    public void setTAG_CancelDate(String tAG_CancelDate) {
        cancelDate = tAG_CancelDate;
    }

    /**
     * Reads postYnApp1Code, which is distinct from postYnApp1 returned by getTAG_POST_YNAPP1.
     */
    public String getTAG_POST_YN_APP1_CODE() {
        return postYnApp1Code;
    }

    public void setTAG_POST_YN_APP1_CODE(String tAG_POST_YN_APP1_CODE) {
        postYnApp1Code = tAG_POST_YN_APP1_CODE;
    }

    public String getTAG_POST_YN() {
        return postYn;
    }

    public void setTAG_POST_YN(String tAG_POST_YN) {
        postYn = tAG_POST_YN;
    }

    public String getTAG_POST_YNAPP1() {
        return postYnApp1;
    }

    public void setTAG_POST_YNAPP1(String tAG_POST_YNAPP1) {
        postYnApp1 = tAG_POST_YNAPP1;
    }

    public String getTAG_APRV_BYAPP1() {
        return aprvByApp1;
    }

    public void setTAG_APRV_BYAPP1(String tAG_APRV_BYAPP1) {
        aprvByApp1 = tAG_APRV_BYAPP1;
    }

    /**
     * Reads apprName1, not apprName.
     */
    public String getTAG_APPR_NAME1() {
        return apprName1;
    }

    public void setTAG_APPR_NAME1(String tAG_APPR_NAME1) {
        apprName1 = tAG_APPR_NAME1;
    }

    public String getTAG_REASONAPP1() {
        return reasonApp1;
    }

    public void setTAG_REASONAPP1(String tAG_REASONAPP1) {
        reasonApp1 = tAG_REASONAPP1;
    }

    public String getTAG_APPROVEDDATEAPP1() {
        return approvedDateApp1;
    }

    public void setTAG_APPROVEDDATEAPP1(String tAG_APPROVEDDATEAPP1) {
        approvedDateApp1 = tAG_APPROVEDDATEAPP1;
    }

    /**
     * Reads cancelledDateApp1, which is independent of cancelledDate and cancelDate.
     */
    public String getTAG_CANCELLEDDATEAPP1() {
        return cancelledDateApp1;
    }

    public void setTAG_CANCELLEDDATEAPP1(String tAG_CANCELLEDDATEAPP1) {
        cancelledDateApp1 = tAG_CANCELLEDDATEAPP1;
    }

    /**
     * Reads reasonCanApp1, which is independent of reasonCan and reasonApp1.
     */
    public String getTAG_REASON_CANAPP1() {
        return reasonCanApp1;
    }

    public void setTAG_REASON_CANAPP1(String tAG_REASON_CANAPP1) {
        reasonCanApp1 = tAG_REASON_CANAPP1;
    }

}
