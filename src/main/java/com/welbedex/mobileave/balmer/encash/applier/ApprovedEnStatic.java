/*
 * Holds a set of string labels, each preset to a literal default, and hands them out through one
 * getter and one setter per label. Each instance keeps its own copies because the fields are
 * neither static nor final, so a setter changes a label only on the object it is called on. No
 * method reads more than one field, so calls can come in any order.
 */
package com.welbedex.mobileave.balmer.encash.applier;

/**
 * A new instance starts with every label at its literal default, and nothing changes them until a
 * setter is called.
 */
public class ApprovedEnStatic {

    /**
     * Labels in this group are upper-case literals apart from appr_name, and the case is kept
     * exactly as written.
     */
    private String TAG_EMP_NO = "EMP_NO";
    private String TAG_APPR_NAME = "appr_name";
    private String TAG_TRCD = "TRCD";
    private String TAG_FROMDATE = "FROMDATE";
    private String TAG_TODATE = "TODATE";
    private String TAG_LVCODE = "LVCODE";
    private String TAG_DAYS = "DAYS";
    private String TAG_POST_YN = "POST_YN";
    private String TAG_ID = "ID";
    private String TAG_REASON = "REASON";

    /**
     * These two defaults use mixed case, unlike the group above.
     */
    private String TAG_APPLYDATE = "ApplyDate";
    private String TAG_APPROVEDDATE = "ApprovedDate";

    /**
     * Each label here repeats one from the groups above with an App1 or 1 suffix; for example,
     * POST_YN becomes POST_YNApp1 and appr_name becomes appr_name1.
     */
    private String TAG_POST_YNAPP1 = "POST_YNApp1";
    private String TAG_REASONAPP1 = "REASONApp1";
    private String TAG_APPROVEDDATEAPP1 = "ApprovedDateApp1";
    private String TAG_APPR_NAME1 = "appr_name1";


    /**
     * Getters return the current field value, which is the literal default until the matching
     * setter replaces it.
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
     * Setters store the argument as given, with no check, so passing null makes the matching
     * getter return null afterwards.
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

    /**
     * This setter affects only this instance, so a fresh instance still returns "TRCD".
     */
    public void setTAG_TRCD(String TAG_TRCD) {
        this.TAG_TRCD = TAG_TRCD;
    }
}
