/*
 * Holds one cancelled manual punch record as eighteen string fields. The constructor seeds each
 * field with its JSON key name. The fragment therefore reads a fresh object's getter to get the
 * key to look up, then passes the value to the matching setter, which overwrites the key.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

public class CancelledMPStatic {

    /**
     * Before its setter runs, each field holds its JSON key; afterwards it holds the server value
     * for that key.
     */
    private String TAG_ID;
    private String TAG_EMP_NO;
    private String TAG_EMP_NAME;
    private String TAG_appr_name;
    private String TAG_APRV_BY;
    private String TAG_POST_YN_CODE;
    private String TAG_PunchDate;
    private String TAG_PunchTime;
    private String TAG_InOutMode;
    private String TAG_UDT_RN;
    private String TAG_APPLYDATE;
    private String TAG_REMARK;
    private String TAG_REASON;
    private String TAG_ApprovedDate;
    private String TAG_CancelledDate;
    private String TAG_UDT_RN_CAN;
    private String TAG_REASON_CAN;
    private String TAG_CancelDate;


    /**
     * Each key is spelled exactly as the server sends it, for example "PunchDate" and "appr_name".
     * A field whose setter is never called keeps showing its key text. For example,
     * getTAG_REMARK() returns "REMARK".
     */
    public CancelledMPStatic(){
    this.TAG_ID="ID";
    this.TAG_EMP_NO="EMP_NO";
    this.TAG_EMP_NAME="EMP_NAME";
    this.TAG_appr_name="appr_name";
    this.TAG_APRV_BY="APRV_BY";
    this.TAG_POST_YN_CODE="POST_YN_CODE";
    this.TAG_PunchDate="PunchDate";
    this.TAG_PunchTime="PunchTime";
    this.TAG_InOutMode="InOutMode";
    this.TAG_UDT_RN="UDT_RN";
    this.TAG_APPLYDATE="APPLYDATE";
    this.TAG_REMARK="REMARK";
    this.TAG_REASON="REASON";
    this.TAG_ApprovedDate="ApprovedDate";
    this.TAG_CancelledDate="CancelledDate";
    this.TAG_UDT_RN_CAN="UDT_RN_CAN";
    this.TAG_REASON_CAN="REASON_CAN";
    this.TAG_CancelDate="CancelDate";
    }

    /**
     * Every getter and setter reads or writes its field directly with no checks, so passing null
     * stores null.
     */
    public String getTAG_ID(){
    return TAG_ID; }

    public void setTAG_ID(String data){
    this.TAG_ID=data; }


    public String getTAG_EMP_NO(){
    return TAG_EMP_NO; }

    public void setTAG_EMP_NO(String data){
    this.TAG_EMP_NO=data; }


    public String getTAG_EMP_NAME(){
    return TAG_EMP_NAME; }

    public void setTAG_EMP_NAME(String data){
    this.TAG_EMP_NAME=data; }


    public String getTAG_appr_name(){
    return TAG_appr_name; }

    public void setTAG_appr_name(String data){
    this.TAG_appr_name=data; }


    public String getTAG_APRV_BY(){
    return TAG_APRV_BY; }

    public void setTAG_APRV_BY(String data){
    this.TAG_APRV_BY=data; }


    public String getTAG_POST_YN_CODE(){
    return TAG_POST_YN_CODE; }

    public void setTAG_POST_YN_CODE(String data){
    this.TAG_POST_YN_CODE=data; }


    public String getTAG_PunchDate(){
    return TAG_PunchDate; }

    public void setTAG_PunchDate(String data){
    this.TAG_PunchDate=data; }


    public String getTAG_PunchTime(){
    return TAG_PunchTime; }

    public void setTAG_PunchTime(String data){
    this.TAG_PunchTime=data; }


    public String getTAG_InOutMode(){
    return TAG_InOutMode; }

    public void setTAG_InOutMode(String data){
    this.TAG_InOutMode=data; }


    public String getTAG_UDT_RN(){
    return TAG_UDT_RN; }

    public void setTAG_UDT_RN(String data){
    this.TAG_UDT_RN=data; }


    public String getTAG_APPLYDATE(){
    return TAG_APPLYDATE; }

    public void setTAG_APPLYDATE(String data){
    this.TAG_APPLYDATE=data; }


    public String getTAG_REMARK(){
    return TAG_REMARK; }

    public void setTAG_REMARK(String data){
    this.TAG_REMARK=data; }


    public String getTAG_REASON(){
    return TAG_REASON; }

    public void setTAG_REASON(String data){
    this.TAG_REASON=data; }


    public String getTAG_ApprovedDate(){
    return TAG_ApprovedDate; }

    public void setTAG_ApprovedDate(String data){
    this.TAG_ApprovedDate=data; }


    public String getTAG_CancelledDate(){
    return TAG_CancelledDate; }

    public void setTAG_CancelledDate(String data){
    this.TAG_CancelledDate=data; }


    public String getTAG_UDT_RN_CAN(){
    return TAG_UDT_RN_CAN; }

    public void setTAG_UDT_RN_CAN(String data){
    this.TAG_UDT_RN_CAN=data; }


    public String getTAG_REASON_CAN(){
    return TAG_REASON_CAN; }

    public void setTAG_REASON_CAN(String data){
    this.TAG_REASON_CAN=data; }


    public String getTAG_CancelDate(){
    return TAG_CancelDate; }

    public void setTAG_CancelDate(String data){
    this.TAG_CancelDate=data; }

}
