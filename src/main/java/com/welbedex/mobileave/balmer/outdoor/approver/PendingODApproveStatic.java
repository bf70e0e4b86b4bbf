/*
 * Holds a set of string keys, one per field of a record. Each key starts as a literal and is
 * exposed through a getter and setter pair. Nothing here reads or derives them: a getter returns
 * whatever its setter last stored, or else the starting literal. The fields belong to each
 * instance, so a setter changes only that object, and every new instance starts from the literals
 * below.
 */
package com.welbedex.mobileave.balmer.outdoor.approver;

public class PendingODApproveStatic {

	/**
	 * Keys for the record, the employee and the approver. The values mix upper and lower case, as
	 * in appr_name, and must be kept exactly as written because the returned string is the key
	 * itself.
	 */
	private String tagId = "ID";
	private String tagEmpNo = "EMP_NO";
	private String tagEmpName = "EMP_NAME";
	private String tagApprName = "appr_name";
	private String tagAprvBy = "APRV_BY";

	/**
	 * A code key, separate from the plain POST_YN key further down and from its App1 counterpart.
	 */
	private String tagPostYnCode = "POST_YN_CODE";

	/**
	 * Start and end keys of the range, paired with the separate time keys that follow.
	 */
	private String tagOdFrom = "ODFROM";
	private String tagOdTo = "ODTO";

	private String tagFromTime = "FROM_TIME";
	private String tagToTime = "TO_TIME";

	/**
	 * Keys for a single record. Several use camel case, such as ApprovedDate and CancelDate,
	 * rather than the upper-case underscore style used by most of the others.
	 */
	private String tagDays = "DAYS";
	private String tagHours = "HOURS";
	private String tagCode = "CODE";
	private String tagParty = "PARTY";
	/**
	 * The literal ends in a lowercase k, and the getter and setter names repeat that spelling, so
	 * a caller matching keys by exact string gets WORk, not WORK.
	 */
	private String tagWork = "WORk";
	private String tagLocation = "LOCATION";
	private String tagUdtYn = "UDT_YN";
	private String tagAppDate = "APPDATE";
	private String tagAprvDate = "APRV_DATE";
	private String tagStatus = "STATUS";
	private String tagReason = "REASON";
	private String tagHf1st = "HF_1ST";
	private String tagHf2nd = "HF_2ND";
	private String tagApprovedDate = "ApprovedDate";
	private String tagCancelledDate = "CancelledDate";
	private String tagUdtRnCan = "UDT_RN_CAN";
	private String tagReasonCan = "REASON_CAN";
	private String tagCancelDate = "CancelDate";
	/**
	 * From here, the App1 keys repeat the approval and cancellation keys with an App1 or 1 suffix,
	 * forming a second set beside the unsuffixed ones.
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
	 * Adds nothing beyond Object construction; the field initializers alone set every key.
	 */
	public PendingODApproveStatic() {
		super();
	}

	/**
	 * Each accessor pair below reads or replaces one field directly, with no check, so a setter
	 * accepts null and the matching getter then returns null.
	 */
	public String getTAG_ID() {
		return tagId;
	}

	public void setTAG_ID(String tAG_ID) {
		tagId = tAG_ID;
	}

	public String getTAG_EMP_NO() {
		return tagEmpNo;
	}

	public void setTAG_EMP_NO(String tAG_EMP_NO) {
		tagEmpNo = tAG_EMP_NO;
	}

	public String getTAG_EMP_NAME() {
		return tagEmpName;
	}

	public void setTAG_EMP_NAME(String tAG_EMP_NAME) {
		tagEmpName = tAG_EMP_NAME;
	}

	/**
	 * This getter name keeps the lowercase of its key, unlike most accessors here.
	 */
	public String getTAG_appr_name() {
		return tagApprName;
	}

	public void setTAG_appr_name(String tAG_APPR_NAME) {
		tagApprName = tAG_APPR_NAME;
	}

	public String getTAG_APRV_BY() {
		return tagAprvBy;
	}

	public void setTAG_APRV_BY(String tAG_APRV_BY) {
		tagAprvBy = tAG_APRV_BY;
	}

	public String getTAG_POST_YN_CODE() {
		return tagPostYnCode;
	}

	public void setTAG_POST_YN_CODE(String tAG_POST_YN_CODE) {
		tagPostYnCode = tAG_POST_YN_CODE;
	}

	public String getTAG_ODFROM() {
		return tagOdFrom;
	}

	public void setTAG_ODFROM(String tAG_ODFROM) {
		tagOdFrom = tAG_ODFROM;
	}

	public String getTAG_ODTO() {
		return tagOdTo;
	}

	public void setTAG_ODTO(String tAG_ODTO) {
		tagOdTo = tAG_ODTO;
	}

	public String getTAG_FROM_TIME() {
		return tagFromTime;
	}

	public void setTAG_FROM_TIME(String tAG_FROM_TIME) {
		tagFromTime = tAG_FROM_TIME;
	}

	public String getTAG_TO_TIME() {
		return tagToTime;
	}

	public void setTAG_TO_TIME(String tAG_TO_TIME) {
		tagToTime = tAG_TO_TIME;
	}

	public String getTAG_DAYS() {
		return tagDays;
	}

	public void setTAG_DAYS(String tAG_DAYS) {
		tagDays = tAG_DAYS;
	}

	public String getTAG_HOURS() {
		return tagHours;
	}

	public void setTAG_HOURS(String tAG_HOURS) {
		tagHours = tAG_HOURS;
	}

	public String getTAG_CODE() {
		return tagCode;
	}

	public void setTAG_CODE(String tAG_CODE) {
		tagCode = tAG_CODE;
	}

	public String getTAG_PARTY() {
		return tagParty;
	}

	public void setTAG_PARTY(String tAG_PARTY) {
		tagParty = tAG_PARTY;
	}

	public String getTAG_WORk() {
		return tagWork;
	}

	public void setTAG_WORk(String tAG_WORK) {
		tagWork = tAG_WORK;
	}

	public String getTAG_LOCATION() {
		return tagLocation;
	}

	public void setTAG_LOCATION(String tAG_LOCATION) {
		tagLocation = tAG_LOCATION;
	}

	public String getTAG_UDT_YN() {
		return tagUdtYn;
	}

	public void setTAG_UDT_YN(String tAG_UDT_YN) {
		tagUdtYn = tAG_UDT_YN;
	}

	public String getTAG_APPDATE() {
		return tagAppDate;
	}

	public void setTAG_APPDATE(String tAG_APPDATE) {
		tagAppDate = tAG_APPDATE;
	}

	public String getTAG_APRV_DATE() {
		return tagAprvDate;
	}

	public void setTAG_APRV_DATE(String tAG_APRV_DATE) {
		tagAprvDate = tAG_APRV_DATE;
	}

	public String getTAG_STATUS() {
		return tagStatus;
	}

	public void setTAG_STATUS(String tAG_STATUS) {
		tagStatus = tAG_STATUS;
	}

	public String getTAG_REASON() {
		return tagReason;
	}

	public void setTAG_REASON(String tAG_REASON) {
		tagReason = tAG_REASON;
	}

	public String getTAG_HF_1ST() {
		return tagHf1st;
	}

	public void setTAG_HF_1ST(String tAG_HF_1ST) {
		tagHf1st = tAG_HF_1ST;
	}

	public String getTAG_HF_2ND() {
		return tagHf2nd;
	}

	public void setTAG_HF_2ND(String tAG_HF_2ND) {
		tagHf2nd = tAG_HF_2ND;
	}

	public String getTAG_ApprovedDate() {
		return tagApprovedDate;
	}

	public void setTAG_ApprovedDate(String tAG_ApprovedDate) {
		tagApprovedDate = tAG_ApprovedDate;
	}

	public String getTAG_CancelledDate() {
		return tagCancelledDate;
	}

	public void setTAG_CancelledDate(String tAG_CancelledDate) {
		tagCancelledDate = tAG_CancelledDate;
	}

	public String getTAG_UDT_RN_CAN() {
		return tagUdtRnCan;
	}

	public void setTAG_UDT_RN_CAN(String tAG_UDT_RN_CAN) {
		tagUdtRnCan = tAG_UDT_RN_CAN;
	}

	public String getTAG_REASON_CAN() {
		return tagReasonCan;
	}

	public void setTAG_REASON_CAN(String tAG_REASON_CAN) {
		tagReasonCan = tAG_REASON_CAN;
	}

	/**
	 * CancelDate is a separate key from CancelledDate above, and both exist side by side.
	 */
	public String getTAG_CancelDate() {
		return tagCancelDate;
	}

	public void setTAG_CancelDate(String tAG_CancelDate) {
		tagCancelDate = tAG_CancelDate;
	}

	public String getTAG_POST_YN_APP1_CODE() {
		return tagPostYnApp1Code;
	}

	public void setTAG_POST_YN_APP1_CODE(String tAG_POST_YN_APP1_CODE) {
		tagPostYnApp1Code = tAG_POST_YN_APP1_CODE;
	}

	public String getTAG_POST_YN() {
		return tagPostYn;
	}

	public void setTAG_POST_YN(String tAG_POST_YN) {
		tagPostYn = tAG_POST_YN;
	}

	/**
	 * The accessor name is all upper case, but the returned key is POST_YNApp1 in mixed case. The
	 * same holds for the App1 accessors below, so rely on the stored value, not the method name.
	 */
	public String getTAG_POST_YNAPP1() {
		return tagPostYnApp1;
	}

	public void setTAG_POST_YNAPP1(String tAG_POST_YNAPP1) {
		tagPostYnApp1 = tAG_POST_YNAPP1;
	}

	public String getTAG_APRV_BYAPP1() {
		return tagAprvByApp1;
	}

	public void setTAG_APRV_BYAPP1(String tAG_APRV_BYAPP1) {
		tagAprvByApp1 = tAG_APRV_BYAPP1;
	}

	public String getTAG_APPR_NAME1() {
		return tagApprName1;
	}

	public void setTAG_APPR_NAME1(String tAG_APPR_NAME1) {
		tagApprName1 = tAG_APPR_NAME1;
	}

	public String getTAG_REASONAPP1() {
		return tagReasonApp1;
	}

	public void setTAG_REASONAPP1(String tAG_REASONAPP1) {
		tagReasonApp1 = tAG_REASONAPP1;
	}

	public String getTAG_APPROVEDDATEAPP1() {
		return tagApprovedDateApp1;
	}

	public void setTAG_APPROVEDDATEAPP1(String tAG_APPROVEDDATEAPP1) {
		tagApprovedDateApp1 = tAG_APPROVEDDATEAPP1;
	}

	public String getTAG_CANCELLEDDATEAPP1() {
		return tagCancelledDateApp1;
	}

	public void setTAG_CANCELLEDDATEAPP1(String tAG_CANCELLEDDATEAPP1) {
		tagCancelledDateApp1 = tAG_CANCELLEDDATEAPP1;
	}

	/**
	 * Last of the App1 set, the counterpart of the REASON_CAN key.
	 */
	public String getTAG_REASON_CANAPP1() {
		return tagReasonCanApp1;
	}

	public void setTAG_REASON_CANAPP1(String tAG_REASON_CANAPP1) {
		tagReasonCanApp1 = tAG_REASON_CANAPP1;
	}

}
