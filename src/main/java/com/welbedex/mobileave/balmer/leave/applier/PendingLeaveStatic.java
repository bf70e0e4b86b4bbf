/*
 * Holds fixed key strings for a pending leave record in mutable instance fields, each reached
 * through a getter and a setter. The first twenty-three fields and their defaults match those in
 * CancelledLeaveStatic, and seven more carry an "App1" or "1" suffix. Each getter returns its
 * field's current text, which starts as the default key and changes only through the matching
 * setter on that same object. No field depends on another, so the accessors can be called in any
 * order. The two classes share no state, so changing a key in one leaves the other class's key
 * unchanged.
 */
package com.welbedex.mobileave.balmer.leave.applier;

public class PendingLeaveStatic {

    /**
     * Each field's default is its key; a setter replaces it with any argument, null included, and
     * does not check it.
     */
    private String empNo = "EMP_NO";
    private String apprName = "appr_name";
    private String trcd = "TRCD";
    private String fromDate = "FROMDATE";
    private String toDate = "TODATE";
    private String lvCode = "LVCODE";
    private String days = "DAYS";
    private String lvTypeRw = "LV_TYPE_RW";
    private String drcr = "DRCR";
    private String inst = "INST";
    private String postYn = "POST_YN";
    private String hf1st = "HF_1ST";
    private String hf2nd = "HF_2ND";
    private String udtRn = "UDT_RN";
    private String aprvBy = "APRV_BY";
    /**
     * As in the cancelled class, the key "ID" sits in rowId and is exposed as getTAG_ID and
     * setTAG_ID.
     */
    private String rowId = "ID";
    private String reason = "REASON";
    private String applyDate = "ApplyDate";
    private String approvedDate = "ApprovedDate";
    /**
     * "CancelledDate" and "CancelDate" are distinct keys, each with its own accessor pair, and
     * must not be swapped.
     */
    private String cancelledDate = "CancelledDate";
    private String udtRnCan = "UDT_RN_CAN";
    private String reasonCan = "REASON_CAN";
    private String cancelDate = "CancelDate";
    /**
     * The seven suffixed keys mix case: "App1" is written with a capital A and lower-case "pp",
     * while their accessor names use "APP1" in full capitals.
     */
    private String postYnApp1 = "POST_YNApp1";
    private String aprvByApp1 = "APRV_BYApp1";
    private String reasonApp1 = "REASONApp1";
    private String approvedDateApp1 = "ApprovedDateApp1";
    private String cancelledDateApp1 = "CancelledDateApp1";
    private String reasonCanApp1 = "REASON_CANApp1";
    /**
     * This key stays lower case, "appr_name1", even though its accessors are named
     * getTAG_APPR_NAME1 and setTAG_APPR_NAME1.
     */
    private String apprName1 = "appr_name1";

    public String getTAG_EMP_NO() {
        return empNo;
    }

    public void setTAG_EMP_NO(String empNo) {
        this.empNo = empNo;
    }

    public String getTAG_appr_name() {
        return apprName;
    }

    public void setTAG_appr_name(String apprName) {
        this.apprName = apprName;
    }

    public String getTAG_TRCD() {
        return trcd;
    }

    public void setTAG_TRCD(String trcd) {
        this.trcd = trcd;
    }

    public String getTAG_FROMDATE() {
        return fromDate;
    }

    public void setTAG_FROMDATE(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getTAG_TODATE() {
        return toDate;
    }

    public void setTAG_TODATE(String toDate) {
        this.toDate = toDate;
    }

    public String getTAG_LVCODE() {
        return lvCode;
    }

    public void setTAG_LVCODE(String lvCode) {
        this.lvCode = lvCode;
    }

    public String getTAG_DAYS() {
        return days;
    }

    public void setTAG_DAYS(String days) {
        this.days = days;
    }

    public String getTAG_LV_TYPE_RW() {
        return lvTypeRw;
    }

    public void setTAG_LV_TYPE_RW(String lvTypeRw) {
        this.lvTypeRw = lvTypeRw;
    }

    public String getTAG_DRCR() {
        return drcr;
    }

    public void setTAG_DRCR(String drcr) {
        this.drcr = drcr;
    }

    public String getTAG_INST() {
        return inst;
    }

    public void setTAG_INST(String inst) {
        this.inst = inst;
    }

    public String getTAG_POST_YN() {
        return postYn;
    }

    public void setTAG_POST_YN(String postYn) {
        this.postYn = postYn;
    }

    public String getTAG_HF_1ST() {
        return hf1st;
    }

    public void setTAG_HF_1ST(String hf1st) {
        this.hf1st = hf1st;
    }

    public String getTAG_HF_2ND() {
        return hf2nd;
    }

    public void setTAG_HF_2ND(String hf2nd) {
        this.hf2nd = hf2nd;
    }

    public String getTAG_UDT_RN() {
        return udtRn;
    }

    public void setTAG_UDT_RN(String udtRn) {
        this.udtRn = udtRn;
    }

    public String getTAG_APRV_BY() {
        return aprvBy;
    }

    public void setTAG_APRV_BY(String aprvBy) {
        this.aprvBy = aprvBy;
    }

    /**
     * Returns rowId, default "ID"; a value set here stays on this instance only.
     */
    public String getTAG_ID() {
        return rowId;
    }

    public void setTAG_ID(String rowId) {
        this.rowId = rowId;
    }

    public String getTAG_REASON() {
        return reason;
    }

    public void setTAG_REASON(String reason) {
        this.reason = reason;
    }

    public String getTAG_ApplyDate() {
        return applyDate;
    }

    public void setTAG_ApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getTAG_ApprovedDate() {
        return approvedDate;
    }

    public void setTAG_ApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getTAG_CancelledDate() {
        return cancelledDate;
    }

    public void setTAG_CancelledDate(String cancelledDate) {
        this.cancelledDate = cancelledDate;
    }

    public String getTAG_UDT_RN_CAN() {
        return udtRnCan;
    }

    public void setTAG_UDT_RN_CAN(String udtRnCan) {
        this.udtRnCan = udtRnCan;
    }

    public String getTAG_REASON_CAN() {
        return reasonCan;
    }

    public void setTAG_REASON_CAN(String reasonCan) {
        this.reasonCan = reasonCan;
    }

    public String getTAG_CancelDate() {
        return cancelDate;
    }

    public void setTAG_CancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    /**
     * The getter name is upper case, but the returned text is exactly "POST_YNApp1", not
     * "POST_YNAPP1"; a case-sensitive String.equals against the accessor name's spelling would not
     * match.
     */
    public String getTAG_POST_YNAPP1() {
        return postYnApp1;
    }

    /**
     * Stores the argument as is, with no trimming or case change, so a value passed in comes back
     * from getTAG_POST_YNAPP1 character for character.
     */
    public void setTAG_POST_YNAPP1(String postYnApp1) {
        this.postYnApp1 = postYnApp1 ;
    }

    public String getTAG_APRV_BYAPP1() {
        return aprvByApp1;
    }

    public void setTAG_APRV_BYAPP1(String aprvByApp1) {
        this.aprvByApp1 = aprvByApp1 ;
    }

    public String getTAG_REASONAPP1() {
        return reasonApp1;
    }

    public void setTAG_REASONAPP1(String reasonApp1) {
        this.reasonApp1 = reasonApp1 ;
    }

    /**
     * Returns "ApprovedDateApp1" by default, in the same mixed case as the field's initial value.
     */
    public String getTAG_APPROVEDDATEAPP1() {
        return approvedDateApp1;
    }

    public void setTAG_APPROVEDDATEAPP1(String approvedDateApp1) {
        this.approvedDateApp1 = approvedDateApp1 ;
    }

    /**
     * Returns "CancelledDateApp1" by default; this class has no "CancelDateApp1" key.
     */
    public String getTAG_CANCELLEDDATEAPP1() {
        return cancelledDateApp1;
    }

    public void setTAG_CANCELLEDDATEAPP1(String cancelledDateApp1) {
        this.cancelledDateApp1 = cancelledDateApp1 ;
    }

    public String getTAG_REASON_CANAPP1() {
        return reasonCanApp1;
    }

    public void setTAG_REASON_CANAPP1(String reasonCanApp1) {
        this.reasonCanApp1 = reasonCanApp1 ;
    }

    /**
     * Returns "appr_name1" by default, the lower-case form, whatever the upper-case method name
     * suggests.
     */
    public String getTAG_APPR_NAME1() {
        return apprName1;
    }

    /**
     * Last accessor pair; the setter, like all others here, overwrites the key for this instance
     * without any check.
     */
    public void setTAG_APPR_NAME1(String apprName1) {
        this.apprName1 = apprName1 ;
    }
}
