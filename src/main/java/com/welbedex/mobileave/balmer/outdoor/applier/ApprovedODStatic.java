/*
 * Holds 27 string keys as private instance fields, each initialised to its own field name, with
 * getTAG_/setTAG_ accessors that read and overwrite them. There is no other behaviour: a getter
 * returns the default until a setter on the same instance replaces it, and other instances keep
 * their own defaults. The fields and defaults match the base group of All_P_A_R_C_ODStatic,
 * without its appr_name_parc and App1 fields.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

public class ApprovedODStatic 
{
	/**
	 * Each default string equals its field name exactly, including case, so a fresh instance
	 * yields, for example, "ODID" from getTAG_ODID.
	 */
	private String ODID = "ODID";
	private String EMP_NO = "EMP_NO";
	private String ODFROM = "ODFROM";
	private String ODTO = "ODTO";
	private String FROM_TIME = "FROM_TIME";
	private String TO_TIME = "TO_TIME";
	private String DAYS = "DAYS";
	private String HOURS = "HOURS";
	private String CODE = "CODE";
	private String PARTY = "PARTY";
	/**
	 * The default keeps the mixed-case spelling "WORk"; a case-sensitive match against "WORK" will
	 * not find it.
	 */
	private String WORk = "WORk";
	private String LOCATION = "LOCATION";
	private String UDT_YN = "UDT_YN";
	private String APPDATE = "APPDATE";
	private String APRV_BY = "APRV_BY";
	private String APRV_DATE = "APRV_DATE";
	private String STATUS = "STATUS";
	private String REASON = "REASON";
	private String HF_1ST = "HF_1ST";
	private String HF_2ND = "HF_2ND";
	private String POST_YN = "POST_YN";
	private String ApprovedDate = "ApprovedDate";
	private String CancelledDate = "CancelledDate";
	private String UDT_RN_CAN = "UDT_RN_CAN";
	private String REASON_CAN = "REASON_CAN";
	/**
	 * CancelDate and CancelledDate are distinct fields with distinct defaults, "CancelDate" and
	 * "CancelledDate", so setting one leaves the other unchanged.
	 */
	private String CancelDate = "CancelDate";
	private String appr_name = "appr_name";
	
	public String getTAG_ODID() {
		return ODID;
	}
	/**
	 * Each setter assigns its argument without validation; null or an empty string is stored as it
	 * is and then returned by the matching getter.
	 */
	public void setTAG_ODID(String oDID) {
		ODID = oDID;
	}
	public String getTAG_EMP_NO() {
		return EMP_NO;
	}
	public void setTAG_EMP_NO(String eMP_NO) {
		EMP_NO = eMP_NO;
	}
	public String getTAG_ODFROM() {
		return ODFROM;
	}
	public void setTAG_ODFROM(String oDFROM) {
		ODFROM = oDFROM;
	}
	public String getTAG_ODTO() {
		return ODTO;
	}
	public void setTAG_ODTO(String oDTO) {
		ODTO = oDTO;
	}
	public String getTAG_FROM_TIME() {
		return FROM_TIME;
	}
	public void setTAG_FROM_TIME(String fROM_TIME) {
		FROM_TIME = fROM_TIME;
	}
	public String getTAG_TO_TIME() {
		return TO_TIME;
	}
	public void setTAG_TO_TIME(String tO_TIME) {
		TO_TIME = tO_TIME;
	}
	public String getTAG_DAYS() {
		return DAYS;
	}
	public void setTAG_DAYS(String dAYS) {
		DAYS = dAYS;
	}
	public String getTAG_HOURS() {
		return HOURS;
	}
	public void setTAG_HOURS(String hOURS) {
		HOURS = hOURS;
	}
	public String getTAG_CODE() {
		return CODE;
	}
	public void setTAG_CODE(String cODE) {
		CODE = cODE;
	}
	public String getTAG_PARTY() {
		return PARTY;
	}
	public void setTAG_PARTY(String pARTY) {
		PARTY = pARTY;
	}
	public String getTAG_WORk() {
		return WORk;
	}
	public void setTAG_WORk(String wORk) {
		WORk = wORk;
	}
	public String getTAG_LOCATION() {
		return LOCATION;
	}
	public void setTAG_LOCATION(String lOCATION) {
		LOCATION = lOCATION;
	}
	public String getTAG_UDT_YN() {
		return UDT_YN;
	}
	public void setTAG_UDT_YN(String uDT_YN) {
		UDT_YN = uDT_YN;
	}
	public String getTAG_APPDATE() {
		return APPDATE;
	}
	public void setTAG_APPDATE(String aPPDATE) {
		APPDATE = aPPDATE;
	}
	public String getTAG_APRV_BY() {
		return APRV_BY;
	}
	public void setTAG_APRV_BY(String aPRV_BY) {
		APRV_BY = aPRV_BY;
	}
	public String getTAG_APRV_DATE() {
		return APRV_DATE;
	}
	public void setTAG_APRV_DATE(String aPRV_DATE) {
		APRV_DATE = aPRV_DATE;
	}
	public String getTAG_STATUS() {
		return STATUS;
	}
	public void setTAG_STATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getTAG_REASON() {
		return REASON;
	}
	public void setTAG_REASON(String rEASON) {
		REASON = rEASON;
	}
	public String getTAG_HF_1ST() {
		return HF_1ST;
	}
	public void setTAG_HF_1ST(String hF_1ST) {
		HF_1ST = hF_1ST;
	}
	public String getTAG_HF_2ND() {
		return HF_2ND;
	}
	public void setTAG_HF_2ND(String hF_2ND) {
		HF_2ND = hF_2ND;
	}
	public String getTAG_POST_YN() {
		return POST_YN;
	}
	public void setTAG_POST_YN(String pOST_YN) {
		POST_YN = pOST_YN;
	}
	public String getTAG_ApprovedDate() {
		return ApprovedDate;
	}
	public void setTAG_ApprovedDate(String approvedDate) {
		ApprovedDate = approvedDate;
	}
	public String getTAG_CancelledDate() {
		return CancelledDate;
	}
	public void setTAG_CancelledDate(String cancelledDate) {
		CancelledDate = cancelledDate;
	}
	public String getTAG_UDT_RN_CAN() {
		return UDT_RN_CAN;
	}
	public void setTAG_UDT_RN_CAN(String uDT_RN_CAN) {
		UDT_RN_CAN = uDT_RN_CAN;
	}
	public String getTAG_REASON_CAN() {
		return REASON_CAN;
	}
	public void setTAG_REASON_CAN(String rEASON_CAN) {
		REASON_CAN = rEASON_CAN;
	}
	public String getTAG_CancelDate() {
		return CancelDate;
	}
	public void setTAG_CancelDate(String cancelDate) {
		CancelDate = cancelDate;
	}
	/**
	 * Unlike most accessors here, this pair keeps the lowercase field name, so callers use
	 * getTAG_appr_name and setTAG_appr_name to reach appr_name.
	 */
	public String getTAG_appr_name() {
		return appr_name;
	}
	public void setTAG_appr_name(String aPPR_NAME) {
		appr_name = aPPR_NAME;
	}
}
