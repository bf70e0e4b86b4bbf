/*
 * Holds one rejected late/early entry as strings, with each field starting out as the JSON key
 * name it is read under. RejectedLEFragment relies on that double role: on a new instance it calls
 * a getter to obtain the key, reads that key from the JSON object and passes the value to the
 * matching setter. After parsing, every field that was set holds data instead of its key. The
 * accessors do no checks, so any string, null included, is stored as given.
 */
package com.welbedex.mobileave.balmer.lateearly.applier;

/**
 * Instances are mutable and define no equality of their own; the fragment keeps one per list row
 * in leList.
 */
public class RejectedLeStatic {

    /** key names used in the JSON response from the server */
    private String id            = "ID";
    /**
     * RejectedLEFragment does not set EMP_NO, EMP_NAME, APRV_BY, REMARK or APRV_BYApp1, so there
     * these getters still return the key names after parsing.
     */
    private String empNo         = "EMP_NO";
    private String empName       = "EMP_NAME";
    private String apprName      = "appr_name";
    private String apprBy        = "APRV_BY";
    private String postYnCode    = "POST_YN_CODE";
    /**
     * PunchDate, PunchTime, LEMode and APPLYDATE are also read by literal key in the fragment for
     * the list rows. Renaming one here without changing that code would make the two reads use
     * different keys.
     */
    private String punchDate     = "PunchDate";
    private String punchTime     = "PunchTime";
    private String leMode        = "LEMode";
    private String udtRn         = "UDT_RN";
    private String applyDate     = "APPLYDATE";
    private String remark       = "REMARK";
    private String reason        = "REASON";
    private String approvedDate  = "ApprovedDate";
    private String cancelledDate = "CancelledDate";
    private String udtRnCan      = "UDT_RN_CAN";
    private String reasonCan     = "REASON_CAN";
    private String cancelDate    = "CancelDate";

    /**
     * The fragment parses this group like the others, but its popup displays fields only from the
     * group above.
     */
    private String postYnApp1 = "POST_YNApp1";
    private String apprByApp1 = "APRV_BYApp1";
    private String reasonApp1 = "REASONApp1";
    private String approvedDateApp1 = "ApprovedDateApp1";
    private String cancelledDateApp1 = "CancelledDateApp1";
    private String reasonCanApp1 = "REASON_CANApp1";
    private String apprName1 = "appr_name1";

    /* ================================================================================
      APPLY DATE method
    =================================================================================*/
    public String getTAG_APPLYDATE(){
        // Returns the key APPLYDATE until setTAG_APPLYDATE runs, and afterwards the applied date
        // that the fragment shows in the popup.
        return applyDate;
    }

    /**
     * The value replaces the key name for good, so calling the getter afterwards no longer yields
     * a key; a second parse needs a new instance.
     */
    public void setTAG_APPLYDATE(String _applyDate){
        applyDate = _applyDate;
    }
    
    /* ================================================================================
      APPROVED DATE method
    =================================================================================*/
    public String getTAG_APPROVEDDATE(){
        // Returns ApprovedDate until set; the fragment shows the value in the popup's rejected-on
        // field.
        return approvedDate;
    }

    public void setTAG_APPROVEDDATE(String _approvedDate){
        approvedDate = _approvedDate;
    }
    
    /* ================================================================================
      APPROVED DATE APP1 method
    =================================================================================*/
    public String getTAG_APPROVEDDATEAPP1() {
        return approvedDateApp1;
    }

    public void setTAG_APPROVEDDATEAPP1(String approvedDateApp1) {
        this.approvedDateApp1 = approvedDateApp1;
    }
    
    /* ================================================================================
      appr_name method
    =================================================================================*/
    public String getTAG_APPR_NAME() {
        // Returns appr_name until set; the fragment shows the value as rejected-by.
        return apprName;
    }

    public void setTAG_APPR_NAME(String apprName) {
        this.apprName = apprName;
    }

    /* ================================================================================
      appr_name1 method
    =================================================================================*/
    public String getTAG_APPR_NAME1() {
        // Parsed from appr_name1, but the fragment does not display it.
        return apprName1;
    }

    public void setTAG_APPR_NAME1(String apprName1) {
        this.apprName1 = apprName1;
    }

    /* ================================================================================
      APPROVED BY method
    =================================================================================*/
    public String getTAG_APRV_BY(){
        // Nothing in RejectedLEFragment calls the setter, so there this returns the key APRV_BY.
        return apprBy;
    }

    public void setTAG_APRV_BY(String _aprvBy){
        apprBy = _aprvBy;
    }

    /* ================================================================================
      APPROVED BY APP1 method
    =================================================================================*/
    public String getTAG_APRV_BYAPP1() {
        return apprByApp1;
    }

    public void setTAG_APRV_BYAPP1(String _aprvByAPP1) {
        this.apprByApp1 = _aprvByAPP1;
    }
    
    /* ================================================================================
      CANCEL DATE method
    =================================================================================*/
    public String getTAG_CANCELDATE(){
        // CancelDate and CancelledDate are separate keys with separate fields; both are parsed,
        // and the fragment displays neither.
        return cancelDate;
    }

    public void setTAG_CANCELDATE(String _cancelDate){
        cancelDate = _cancelDate;
    }

    /* ================================================================================
      CANCELLED DATE method
    =================================================================================*/
    public String getTAG_CANCELLEDDATE(){
        return cancelledDate;
    }

    public void setTAG_CANCELLEDDATE(String _cancelledDate){
        cancelledDate = _cancelledDate;
    }
    
    /* ================================================================================
      CANCELLED DATE APP1 method
    =================================================================================*/
    public String getTAG_CANCELLEDDATEAPP1() {
        return cancelledDateApp1;
    }

    public void setTAG_CANCELLEDDATEAPP1(String cancelledDateApp1) {
        this.cancelledDateApp1 = cancelledDateApp1;
    }
    
    /* ================================================================================
      EMP_NAME method
    =================================================================================*/
    public String getTAG_EMP_NAME(){
        return empName;
    }

    public void setTAG_EMP_NAME(String _empName){
        empName = _empName;
    }

    /* ================================================================================
      EMP NUMBER method
    =================================================================================*/
    public String getTAG_EMP_NO(){
        return empNo;
    }

    public void setTAG_EMP_NO(String _empNo){
        empNo = _empNo;
    }

    /* ================================================================================
      ID method
    =================================================================================*/
    public String getTAG_ID(){
        // Returns ID until set. The fragment reads this on click but does not display it, and its
        // menu check looks for ID in the object text rather than here.
        return id;
    }

    public void setTAG_ID(String _ID){
        id = _ID;
    }

    /* ================================================================================
      LE mode method
    =================================================================================*/
    public String getTAG_LEMODE(){
        // Keeps the raw code; the fragment maps L and E to Late and Early in a local copy for
        // display only.
        return leMode;
    }

    public void setTAG_LEMODE(String _leMode){
        leMode = _leMode;
    }

    /* ================================================================================
      Post Y/ N APP1 method
    =================================================================================*/
    public String getTAG_POST_YNAPP1() {
        return postYnApp1;
    }

    public void setTAG_POST_YNAPP1(String _postYNApp1) {
        this.postYnApp1 = _postYNApp1;
    }
    
    /* ================================================================================
      Post Y/ N CODE method
    =================================================================================*/
    public String getTAG_POST_YN_CODE(){
        // Keeps the raw status code; the popup spells out R as Rejected without changing the
        // stored value.
        return postYnCode;
    }

    public void setTAG_POST_YN_CODE(String _postYNCode){
        postYnCode = _postYNCode;
    }

    /* ================================================================================
      PUNCH DATE method
    =================================================================================*/
    public String getTAG_PUNCHDATE(){
        return punchDate;
    }

    public void setTAG_PUNCHDATE(String _punchDate){
        punchDate = _punchDate;
    }

    /* ================================================================================
      PUNCH TIME method
    =================================================================================*/
    public String getTAG_PUNCHTIME(){
        return punchTime;
    }

    public void setTAG_PUNCHTIME(String _punchTime){
        punchTime = _punchTime;
    }
    
    /* ================================================================================
      REASON method
    =================================================================================*/
    public String getTAG_REASON(){
        // Shown by the fragment as the rejection reason in the popup.
        return reason;
    }

    public void setTAG_REASON(String _reason){
        reason = _reason;
    }

    /* ================================================================================
      REASON APP1 method
    =================================================================================*/
    public String getTAG_REASONAPP1() {
        return reasonApp1;
    }

    public void setTAG_REASONAPP1(String _reasonAPP1) {
        this.reasonApp1 = _reasonAPP1;
    }
    
    /* ================================================================================
      REASON CAN method
    =================================================================================*/
    public String getTAG_REASON_CAN(){
        return reasonCan;
    }

    public void setTAG_REASON_CAN(String _reasonCan){
        reasonCan = _reasonCan;
    }

    /* ================================================================================
      REASON CAN APP1 method
    =================================================================================*/
    public String getTAG_REASON_CANAPP1() {
        return reasonCanApp1;
    }

    public void setTAG_REASON_CANAPP1(String reasonCanApp1) {
        this.reasonCanApp1 = reasonCanApp1;
    }
    
    /* ================================================================================
      REMARK method
    =================================================================================*/
    public String getTAG_REMARK(){
        // The fragment never sets this, so it keeps REMARK; the popup's remarks field is filled
        // from getTAG_UDT_RN.
        return remark;
    }

    public void setTAG_REMARK(String _remark){
        remark = _remark;
    }

    /* ================================================================================
      UDT RN method
    =================================================================================*/
    public String getTAG_UDT_RN(){
        // Returns UDT_RN until set; after parsing it holds the text the popup shows as remarks.
        return udtRn;
    }

    public void setTAG_UDT_RN(String _udtRn){
        udtRn = _udtRn;
    }

    /* ================================================================================
      UDT RN CAN method
    =================================================================================*/
    public String getTAG_UDT_RN_CAN(){
        // Returns UDT_RN_CAN until set; parsed by the fragment but not displayed.
        return udtRnCan;
    }

    public void setTAG_UDT_RN_CAN(String udtRnCan) {
        this.udtRnCan = udtRnCan;
    }

}
