/*
 * Holds thirty mutable string keys, each preset by the instance initializer to a name such as
 * "EMP_NO", "appr_name" or "First Half", with one getter and one setter per key. Values live per
 * instance, so a setter changes only that object, and every new instance starts again from the
 * preset names. Nothing here validates or links the keys; they are independent strings.
 */
package com.welbedex.mobileave.balmer.leave.approver;

public class PendingApproveStatic {

  /**
   * Mostly preset to upper-case names such as "LVCODE" and "POST_YN_CODE". The exceptions are
   * "First Half" and "Second Half", which contain a space, and "Reason" and "appr_name", which
   * differ in case.
   */
  private String tagId;
  private String tagEmpNo;
  private String tagEmpName;
  private String tagApplyDate;
  private String tagLvCode;
  private String tagLeaveName;
  private String tagFromDate;
  private String tagToDate;
  private String tagDays;
  private String tagFirstHalf;
  private String tagSecondHalf;
  private String tagUdtRn;
  private String tagReason;
  private String tagPostYn;
  private String tagAprvBy;
  private String tagApprName;
  private String tagPostYnCode;
  private String tagPostYnApp1Code;


  /**
   * Preset to "ApprovedDate", "CancelledDate", "UDT_RN_CAN", "REASON_CAN" and "CancelDate", which
   * mix camel case and upper case.
   */
  private String tagApprovedDate;
  private String tagCancelledDate;
  private String tagUdtRnCan;
  private String tagReasonCan;
  private String tagCancelDate;

  /**
   * Mostly a suffixed form of an earlier key, such as "POST_YNApp1" or "REASON_CANApp1";
   * "appr_name1" takes a plain "1". "POST_YN_APP1_CODE" belongs to the first group instead.
   */
  private String tagPostYnApp1;
  private String tagAprvByApp1;
  private String tagApprName1;
  private String tagReasonApp1;
  private String tagApprovedDateApp1;
  private String tagCancelledDateApp1;
  private String tagReasonCanApp1;

{
    // This instance initializer runs before any constructor body. The class declares no
    // constructor, so every object built with the default one starts with these names.
    tagId = "ID";
    tagEmpNo = "EMP_NO";
    tagEmpName = "EMP_NAME";
    tagApplyDate = "APPLYDATE";
    tagLvCode = "LVCODE";
    tagLeaveName = "LEAVENAME";
    tagFromDate = "FROMDATE";
    tagToDate = "TODATE";
    tagDays = "DAYS";
    tagFirstHalf = "First Half";
    tagSecondHalf = "Second Half";
    tagUdtRn = "UDT_RN";
    tagReason = "Reason";
    tagPostYn = "POST_YN";
    tagAprvBy = "APRV_BY";
    tagApprName = "appr_name";
    tagPostYnCode = "POST_YN_CODE";
    tagPostYnApp1Code = "POST_YN_APP1_CODE";


    tagApprovedDate = "ApprovedDate";
    tagCancelledDate = "CancelledDate";
    tagUdtRnCan = "UDT_RN_CAN";
    tagReasonCan = "REASON_CAN";
    tagCancelDate = "CancelDate";


    tagPostYnApp1 = "POST_YNApp1";
    tagAprvByApp1 = "APRV_BYApp1";
    tagApprName1 = "appr_name1";
    tagReasonApp1 = "REASONApp1";
    tagApprovedDateApp1 = "ApprovedDateApp1";
    tagCancelledDateApp1 = "CancelledDateApp1";
    tagReasonCanApp1 = "REASON_CANApp1";

  }

  /**
   * Each getter returns the current value, which is the preset name until the matching setter
   * replaces it.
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

  public String getTAG_DAYS() {
    return tagDays;
  }

  public String getTAG_EMP_NAME() {
    return tagEmpName;
  }

  public String getTAG_EMP_NO() {
    return tagEmpNo;
  }

  public String getTAG_FROMDATE() {
    return tagFromDate;
  }

  public String getTAG_First_Half() {
    return tagFirstHalf;
  }

  public String getTAG_ID() {
    return tagId;
  }

  public String getTAG_LEAVENAME() {
    return tagLeaveName;
  }

  public String getTAG_LVCODE() {
    return tagLvCode;
  }

  public String getTAG_POST_YN() {
    return tagPostYn;
  }

  public String getTAG_POST_YNAPP1() {
    return tagPostYnApp1;
  }

  public String getTAG_POST_YN_APP1_CODE() {
    return tagPostYnApp1Code;
  }

  public String getTAG_POST_YN_CODE() {
    return tagPostYnCode;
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

  public String getTAG_Reason() {
    return tagReason;
  }

  public String getTAG_Second_Half() {
    return tagSecondHalf;
  }

  public String getTAG_TODATE() {
    return tagToDate;
  }

  public String getTAG_UDT_RN() {
    return tagUdtRn;
  }

  public String getTAG_UDT_RN_CAN() {
    return tagUdtRnCan;
  }

  /**
   * Setters store the argument as given, with no checks, so null or an empty string replaces the
   * preset name.
   */
  public void setTAG_APPLYDATE(String str) {
    this.tagApplyDate = str;
  }

  public void setTAG_APPROVEDDATE(String str) {
    this.tagApprovedDate = str;
  }

  public void setTAG_APPROVEDDATEAPP1(String str) {
    this.tagApprovedDateApp1 = str;
  }

  public void setTAG_APPR_NAME(String str) {
    this.tagApprName = str;
  }

  public void setTAG_APPR_NAME1(String str) {
    this.tagApprName1 = str;
  }

  public void setTAG_APRV_BY(String str) {
    this.tagAprvBy = str;
  }

  public void setTAG_APRV_BYAPP1(String str) {
    this.tagAprvByApp1 = str;
  }

  public void setTAG_CANCELDATE(String str) {
    this.tagCancelDate = str;
  }

  public void setTAG_CANCELLEDDATE(String str) {
    this.tagCancelledDate = str;
  }

  public void setTAG_CANCELLEDDATEAPP1(String str) {
    this.tagCancelledDateApp1 = str;
  }

  public void setTAG_DAYS(String str) {
    this.tagDays = str;
  }

  public void setTAG_EMP_NAME(String str) {
    this.tagEmpName = str;
  }

  public void setTAG_EMP_NO(String str) {
    this.tagEmpNo = str;
  }

  public void setTAG_FROMDATE(String str) {
    this.tagFromDate = str;
  }

  /**
   * This setter and setTAG_Second_Half replace the only two presets that contain a space.
   */
  public void setTAG_First_Half(String str) {
    this.tagFirstHalf = str;
  }

  public void setTAG_ID(String str) {
    this.tagId = str;
  }

  public void setTAG_LEAVENAME(String str) {
    this.tagLeaveName = str;
  }

  public void setTAG_LVCODE(String str) {
    this.tagLvCode = str;
  }

  public void setTAG_POST_YN(String str) {
    this.tagPostYn = str;
  }

  public void setTAG_POST_YNAPP1(String str) {
    this.tagPostYnApp1 = str;
  }

  public void setTAG_POST_YN_APP1_CODE(String str) {
    this.tagPostYnApp1Code = str;
  }

  /**
   * No setter depends on another, so they may be called in any order and any number of times; the
   * last call wins.
   */
  public void setTAG_POST_YN_CODE(String str) {
    this.tagPostYnCode = str;
  }

  public void setTAG_REASONAPP1(String str) {
    this.tagReasonApp1 = str;
  }

  public void setTAG_REASON_CAN(String str) {
    this.tagReasonCan = str;
  }

  public void setTAG_REASON_CANAPP1(String str) {
    this.tagReasonCanApp1 = str;
  }

  public void setTAG_Reason(String str) {
    this.tagReason = str;
  }

  public void setTAG_Second_Half(String str) {
    this.tagSecondHalf = str;
  }

  public void setTAG_TODATE(String str) {
    this.tagToDate = str;
  }

  public void setTAG_UDT_RN(String str) {
    this.tagUdtRn = str;
  }

  public void setTAG_UDT_RN_CAN(String str) {
    this.tagUdtRnCan = str;
  }

}
