/*
 * Holds sixteen mutable string keys, each starting as a literal such as "EMP_NO" or
 * "ApprovedDateApp1", with one getter and one setter per key. No method reads or combines another
 * field, so changing one key never affects the others.
 */
package com.welbedex.mobileave.balmer.encash.applier;

public class RejectedEnStatic {
    /**
     * The keys are instance fields and not final: each new object starts with these defaults, and
     * a setter called on one object does not change what another object returns. Their exact mixed
     * case ("appr_name" lower case, "ApplyDate" camel case) is kept as written.
     */
    private String TAG_EMP_NO="EMP_NO",
            TAG_APPR_NAME="appr_name",
            TAG_TRCD="TRCD",
            TAG_FROMDATE="FROMDATE",
            TAG_TODATE="TODATE",
            TAG_LVCODE="LVCODE",
            TAG_DAYS="DAYS",
            TAG_POST_YN="POST_YN",
            TAG_ID="ID",
            TAG_REASON="REASON",
            TAG_APPLYDATE="ApplyDate",
            TAG_APPROVEDDATE="ApprovedDate",
            TAG_POST_YNAPP1="POST_YNApp1",
            TAG_REASONAPP1="REASONApp1",
            TAG_APPROVEDDATEAPP1="ApprovedDateApp1",
            TAG_APPR_NAME1="appr_name1";

    /**
     * Each getter returns the current value of its key: the default above unless the matching
     * setter has replaced it.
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

    public String getTAG_DAYS() {
        return TAG_DAYS;
    }

    public String getTAG_EMP_NO() {
        return TAG_EMP_NO;
    }

    public String getTAG_FROMDATE() {
        return TAG_FROMDATE;
    }

    public String getTAG_ID() {
        return TAG_ID;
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

    public String getTAG_REASON() {
        return TAG_REASON;
    }

    public String getTAG_REASONAPP1() {
        return TAG_REASONAPP1;
    }

    public String getTAG_TODATE() {
        return TAG_TODATE;
    }

    public String getTAG_TRCD() {
        return TAG_TRCD;
    }

    /**
     * Setters accept any string, including null or empty, with no check; the matching getter then
     * returns exactly that value.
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

    public void setTAG_DAYS(String TAG_DAYS) {
        this.TAG_DAYS = TAG_DAYS;
    }

    public void setTAG_EMP_NO(String TAG_EMP_NO) {
        this.TAG_EMP_NO = TAG_EMP_NO;
    }

    public void setTAG_FROMDATE(String TAG_FROMDATE) {
        this.TAG_FROMDATE = TAG_FROMDATE;
    }

    public void setTAG_ID(String TAG_ID) {
        this.TAG_ID = TAG_ID;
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

    public void setTAG_REASON(String TAG_REASON) {
        this.TAG_REASON = TAG_REASON;
    }

    public void setTAG_REASONAPP1(String TAG_REASONAPP1) {
        this.TAG_REASONAPP1 = TAG_REASONAPP1;
    }

    public void setTAG_TODATE(String TAG_TODATE) {
        this.TAG_TODATE = TAG_TODATE;
    }

    public void setTAG_TRCD(String TAG_TRCD) {
        this.TAG_TRCD = TAG_TRCD;
    }
}
