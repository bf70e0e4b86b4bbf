/*
 * Holds a set of string key names, one per field, each starting as a fixed literal, and exposes
 * each through its own getter and setter. No method touches more than one field, and no setter
 * checks its argument, so null or an empty string is stored as given and later returned by the
 * getter. The fields are instance fields, not static ones. Each new object therefore starts from
 * the same defaults, and a setter changes only the object it is called on.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

/**
 * There is no explicit constructor, so the default one leaves every field at its literal initial
 * value.
 */
public class PendingODStatic {

	/**
	 * Each default is spelled like the field name after TAG_, apart from letter case in some
	 * entries; for example, TAG_ODID holds ODID.
	 */
	private String TAG_ODID = "ODID";
	private String TAG_EMP_NO = "EMP_NO";
	private String TAG_ODFROM = "ODFROM";
	private String TAG_ODTO = "ODTO";
	private String TAG_FROM_TIME = "FROM_TIME";
	private String TAG_TO_TIME = "TO_TIME";
	private String TAG_DAYS = "DAYS";
	private String TAG_HOURS = "HOURS";
	private String TAG_CODE = "CODE";
	private String TAG_PARTY = "PARTY";
	/**
	 * The value keeps its lowercase k, and string comparison is case-sensitive, so WORK would be a
	 * different key.
	 */
	private String TAG_WORk = "WORk";
	private String TAG_LOCATION = "LOCATION";
	private String TAG_UDT_YN = "UDT_YN";
	private String TAG_APPDATE = "APPDATE";	
	private String TAG_APRV_BY = "APRV_BY";
	private String TAG_APRV_DATE = "APRV_DATE";
	private String TAG_STATUS = "STATUS";
	private String TAG_REASON = "REASON";
	private String TAG_HF_1ST = "HF_1ST";
	private String TAG_HF_2ND = "HF_2ND";
	private String TAG_POST_YN = "POST_YN";
	/**
	 * ApprovedDate and CancelledDate are mixed case, unlike the upper-case keys above them.
	 */
	private String TAG_ApprovedDate = "ApprovedDate";
	private String TAG_CancelledDate = "CancelledDate";
	private String TAG_UDT_RN_CAN = "UDT_RN_CAN";
	private String TAG_REASON_CAN = "REASON_CAN";
	/**
	 * CancelDate and CancelledDate are separate strings in separate fields, so setting one leaves
	 * the other unchanged.
	 */
	private String TAG_CancelDate = "CancelDate";
	/**
	 * This is one of two all-lowercase keys; the other is appr_name1 at the end.
	 */
	private String TAG_APPR_NAME = "appr_name";
	/**
	 * From here down, each field pairs with an earlier key under an App1 or 1 suffix, for example
	 * POST_YN and POST_YNApp1. Each has its own default and accessors and is not derived from its
	 * unsuffixed partner.
	 */
	private String TAG_POST_YNAPP1 = "POST_YNApp1";
	private String TAG_APRV_BYAPP1 = "APRV_BYApp1";
	private String TAG_REASONAPP1 = "REASONApp1";
	private String TAG_APPROVEDDATEAPP1 = "ApprovedDateApp1";
	private String TAG_CANCELLEDDATEAPP1 = "CancelledDateApp1";
	private String TAG_REASON_CANAPP1 = "REASON_CANApp1";
	private String TAG_APPR_NAME1 = "appr_name1";
	
	// OD ID
	public String getTAG_ODID() {
		// Returns the current value, which stays the ODID literal until setTAG_ODID is called on
		// this object.
		return TAG_ODID;
	}
	public void setTAG_ODID(String tAG_ODID) {
		// The parameter's lowercase first letter keeps it distinct from the field, so the bare
		// name on the left is the field and no this prefix is needed.
		TAG_ODID = tAG_ODID;
	}
	
	// EMP NO
	public String getTAG_EMP_NO() {
		return TAG_EMP_NO;
	}
	public void setTAG_EMP_NO(String tAG_EMP_NO) {
		TAG_EMP_NO = tAG_EMP_NO;
	}
	
	// TAG ODFROM
	public String getTAG_ODFROM() {
		return TAG_ODFROM;
	}
	public void setTAG_ODFROM(String tAG_ODFROM) {
		TAG_ODFROM = tAG_ODFROM;
	}
	
	// TAG ODTO
	public String getTAG_ODTO() {
		return TAG_ODTO;
	}
	public void setTAG_ODTO(String tAG_ODTO) {
		TAG_ODTO = tAG_ODTO;
	}
	
	// TAG FROM TIME
	public String getTAG_FROM_TIME() {
		return TAG_FROM_TIME;
	}
	public void setTAG_FROM_TIME(String tAG_FROM_TIME) {
		TAG_FROM_TIME = tAG_FROM_TIME;
	}
	
	// TAG TO TIME
	public String getTAG_TO_TIME() {
		return TAG_TO_TIME;
	}
	public void setTAG_TO_TIME(String tAG_TO_TIME) {
		TAG_TO_TIME = tAG_TO_TIME;
	}
	
	// TAG DAYS
	public String getTAG_DAYS() {
		return TAG_DAYS;
	}
	public void setTAG_DAYS(String tAG_DAYS) {
		TAG_DAYS = tAG_DAYS;
	}
	
	// TAG HOURS
	public String getTAG_HOURS() {
		return TAG_HOURS;
	}
	public void setTAG_HOURS(String tAG_HOURS) {
		TAG_HOURS = tAG_HOURS;
	}
	
	// TAG CODE
	public String getTAG_CODE() {
		return TAG_CODE;
	}
	public void setTAG_CODE(String tAG_CODE) {
		TAG_CODE = tAG_CODE;
	}
	
	// TAG PARTY
	public String getTAG_PARTY() {
		return TAG_PARTY;
	}
	public void setTAG_PARTY(String tAG_PARTY) {
		TAG_PARTY = tAG_PARTY;
	}
	
	// TAG WORK
	public String getTAG_WORk() {
		// The accessor names keep the lowercase k as well, so callers must write getTAG_WORk and
		// setTAG_WORk exactly.
		return TAG_WORk;
	}
	public void setTAG_WORk(String tAG_WORk) {
		TAG_WORk = tAG_WORk;
	}
	
	// TAG LOCATION
	public String getTAG_LOCATION() {
		return TAG_LOCATION;
	}
	public void setTAG_LOCATION(String tAG_LOCATION) {
		TAG_LOCATION = tAG_LOCATION;
	}
	
	// TAG UDT YN
	public String getTAG_UDT_YN() {
		return TAG_UDT_YN;
	}
	public void setTAG_UDT_YN(String tAG_UDT_YN) {
		TAG_UDT_YN = tAG_UDT_YN;
	}
	
	// TAG APPDATE
	public String getTAG_APPDATE() {
		return TAG_APPDATE;
	}
	public void setTAG_APPDATE(String tAG_APPDATE) {
		TAG_APPDATE = tAG_APPDATE;
	}
	
	// TAG APRV BY
	public String getTAG_APRV_BY() {
		return TAG_APRV_BY;
	}
	public void setTAG_APRV_BY(String tAG_APRV_BY) {
		TAG_APRV_BY = tAG_APRV_BY;
	}
	
	// TAG APRV DATE
	public String getTAG_APRV_DATE() {
		return TAG_APRV_DATE;
	}
	public void setTAG_APRV_DATE(String tAG_APRV_DATE) {
		TAG_APRV_DATE = tAG_APRV_DATE;
	}
	
	// TAG STATUS
	public String getTAG_STATUS() {
		return TAG_STATUS;
	}
	public void setTAG_STATUS(String tAG_STATUS) {
		TAG_STATUS = tAG_STATUS;
	}
	
	// TAG REASON
	public String getTAG_REASON() {
		return TAG_REASON;
	}
	public void setTAG_REASON(String tAG_REASON) {
		TAG_REASON = tAG_REASON;
	}
	
	// TAG HF 1ST
	public String getTAG_HF_1ST() {
		return TAG_HF_1ST;
	}
	public void setTAG_HF_1ST(String tAG_HF_1ST) {
		TAG_HF_1ST = tAG_HF_1ST;
	}
	
	// TAG HF 2ND
	public String getTAG_HF_2ND() {
		return TAG_HF_2ND;
	}
	public void setTAG_HF_2ND(String tAG_HF_2ND) {
		TAG_HF_2ND = tAG_HF_2ND;
	}
	
	// TAG POST YN
	public String getTAG_POST_YN() {
		return TAG_POST_YN;
	}
	public void setTAG_POST_YN(String tAG_POST_YN) {
		TAG_POST_YN = tAG_POST_YN;
	}
	
	// TAG APPROVED DATE
	public String getTAG_ApprovedDate() {
		// The mixed-case accessor names follow the field names exactly.
		return TAG_ApprovedDate;
	}
	public void setTAG_ApprovedDate(String tAG_ApprovedDate) {
		TAG_ApprovedDate = tAG_ApprovedDate;
	}
	
	// TAG CANCELLLED DATE
	public String getTAG_CancelledDate() {
		return TAG_CancelledDate;
	}
	public void setTAG_CancelledDate(String tAG_CancelledDate) {
		TAG_CancelledDate = tAG_CancelledDate;
	}
	
	// TAG UDT RN CAN
	public String getTAG_UDT_RN_CAN() {
		return TAG_UDT_RN_CAN;
	}
	public void setTAG_UDT_RN_CAN(String tAG_UDT_RN_CAN) {
		TAG_UDT_RN_CAN = tAG_UDT_RN_CAN;
	}
	
	// TAG REASON CAN
	public String getTAG_REASON_CAN() {
		return TAG_REASON_CAN;
	}
	public void setTAG_REASON_CAN(String tAG_REASON_CAN) {
		TAG_REASON_CAN = tAG_REASON_CAN;
	}
	
	// TAG CANCEL DATE
	public String getTAG_CancelDate() {
		return TAG_CancelDate;
	}
	public void setTAG_CancelDate(String tAG_CancelDate) {
		// Replaces only CancelDate; the CancelledDate field keeps its own value.
		TAG_CancelDate = tAG_CancelDate;
	}
	
	// TAG APPR NAME
	public String getTAG_APPR_NAME() {
		// Returns appr_name unless a setter has changed it; the value here stays lowercase.
		return TAG_APPR_NAME;
	}
	public void setTAG_APPR_NAME(String tAG_APPR_NAME) {
		TAG_APPR_NAME = tAG_APPR_NAME;
	}	
	
	// TAG POST YN APP1
	public String getTAG_POST_YNAPP1() {
		return TAG_POST_YNAPP1;
	}
	public void setTAG_POST_YNAPP1(String tAG_POST_YNAPP1) {
		// Changes only the App1 entry; the POST_YN field is separate and keeps its own value.
		TAG_POST_YNAPP1 = tAG_POST_YNAPP1;
	}
	
	// TAG APRV BY APP1
	public String getTAG_APRV_BYAPP1() {
		return TAG_APRV_BYAPP1;
	}
	public void setTAG_APRV_BYAPP1(String tAG_APRV_BYAPP1) {
		TAG_APRV_BYAPP1 = tAG_APRV_BYAPP1;
	}	
	
	// TAG REASON APP1
	public String getTAG_REASONAPP1() {
		return TAG_REASONAPP1;
	}
	public void setTAG_REASONAPP1(String tAG_REASONAPP1) {
		TAG_REASONAPP1 = tAG_REASONAPP1;
	}	
	
	// TAG APPROVED DATE APP1
	public String getTAG_APPROVEDDATEAPP1() {
		return TAG_APPROVEDDATEAPP1;
	}
	public void setTAG_APPROVEDDATEAPP1(String tAG_APPROVEDDATEAPP1) {
		TAG_APPROVEDDATEAPP1 = tAG_APPROVEDDATEAPP1;
	}	
	
	// TAG CANCELLED DATE APP1
	public String getTAG_CANCELLEDDATEAPP1() {
		return TAG_CANCELLEDDATEAPP1;
	}
	public void setTAG_CANCELLEDDATEAPP1(String tAG_CANCELLEDDATEAPP1) {
		TAG_CANCELLEDDATEAPP1 = tAG_CANCELLEDDATEAPP1;
	}	
	
	// TAG REASON CAN APP1
	public String getTAG_REASON_CANAPP1() {
		return TAG_REASON_CANAPP1;
	}
	public void setTAG_REASON_CANAPP1(String tAG_REASON_CANAPP1) {
		TAG_REASON_CANAPP1 = tAG_REASON_CANAPP1;
	}	
	
	// TAG APPR NAME1
	public String getTAG_APPR_NAME1() {
		return TAG_APPR_NAME1;
	}
	public void setTAG_APPR_NAME1(String tAG_APPR_NAME1) {
		// As with every setter here, the new value is seen by any code holding this same object
		// the next time it calls the matching getter.
		TAG_APPR_NAME1 = tAG_APPR_NAME1;
	}	
	
}
