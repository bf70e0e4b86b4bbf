/*
 * Holds string keys for a record, one private instance field per key, each initialised to its own
 * field name and exposed through a getTAG_/setTAG_ pair. The class has no logic: a getter returns
 * whatever was last stored, so until a setter is called each getter yields its default text. The
 * fields are per instance, so a setter changes only that object and a new instance starts from the
 * defaults again. A second group with the App1 suffix repeats several approval-related keys with
 * defaults of their own.
 */
package com.welbedex.mobileave.balmer.outdoor.applier;

public class All_P_A_R_C_ODStatic
{
/**
 * No field is final, so any code holding an instance can replace a key through its setter, and
 * every later getter call on that instance sees the new value.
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
 * The default keeps the exact mixed-case spelling "WORk"; a case-sensitive comparison against
 * "WORK" will not match it.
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
private String CancelDate = "CancelDate";
/**
 * appr_name and appr_name_parc are separate fields that both start as "appr_name", so
 * getTAG_appr_name and getTAG_APPR_NAME return equal strings only until setTAG_appr_name or
 * setTAG_APPR_NAME changes one of them.
 */
private String appr_name = "appr_name";
private String appr_name_parc="appr_name";

/**
 * Each App1 default is its field name with the App1 suffix, e.g. POST_YNApp1 starts as
 * "POST_YNApp1", so it differs from the base key "POST_YN" unless a setter makes the two equal.
 */
private String POST_YNApp1 = "POST_YNApp1";
private String APRV_BYApp1 = "APRV_BYApp1";
private String REASONApp1 = "REASONApp1";
private String ApprovedDateApp1 = "ApprovedDateApp1";
private String CancelledDateApp1 = "CancelledDateApp1";
private String REASON_CANApp1 = "REASON_CANApp1";
private String appr_name1 = "appr_name1";
	
	public String getTAG_ODID() {
		return ODID;
	}
	/**
	 * Setters store the argument as given, with no check, so passing null makes the matching
	 * getter return null from then on.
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
	public String getTAG_appr_name() {
		return appr_name;
	}
	public void setTAG_appr_name(String aPPR_NAME) {
		appr_name = aPPR_NAME;
	}
	/**
	 * Despite the upper-case name, this getter reads appr_name_parc, not appr_name.
	 */
	public String getTAG_APPR_NAME() {
		return appr_name_parc;
	}
	public void setTAG_APPR_NAME(String aPPR_NAME_PARC)
	{
		appr_name_parc = aPPR_NAME_PARC;
	}
	/**
	 * In the App1 group the setters come before the getters, and the pairs match by upper-case
	 * name: setTAG_POST_YNAPP1 writes POST_YNApp1, which getTAG_POST_YNAPP1 reads.
	 */
	public void setTAG_POST_YNAPP1(String _val)
	{
		POST_YNApp1=_val;
	}
	public void setTAG_APRV_BYAPP1(String _val)
	{
		APRV_BYApp1=_val;
	}
	public void setTAG_REASONAPP1(String _val)
	{
		REASONApp1=_val;
	}
	public void setTAG_APPROVEDDATEAPP1(String _val)
	{
		ApprovedDateApp1=_val;
	}
	public void setTAG_CANCELLEDDATEAPP1(String _val)
	{
		CancelledDateApp1=_val;
	}
	public void setTAG_REASON_CANAPP1(String _val)
	{
		REASON_CANApp1=_val;
	}
	public void setTAG_APPR_NAME1(String _val)
	{
		appr_name1=_val;
	}
	
	public String getTAG_POST_YNAPP1()
	{
		return POST_YNApp1;
	}
	public String getTAG_APRV_BYAPP1()
	{
		return APRV_BYApp1;
	}
	public String getTAG_REASONAPP1()
	{
		return REASONApp1;
	}
	public String getTAG_APPROVEDDATEAPP1()
	{
		return ApprovedDateApp1;
	}
	public String getTAG_CANCELLEDDATEAPP1()
	{
		return CancelledDateApp1;
	}
	public String getTAG_REASON_CANAPP1()
	{
		return REASON_CANApp1;
	}
	/**
	 * Returns appr_name1, whose default "appr_name1" differs from the "appr_name" default shared
	 * by the two fields above.
	 */
	public String getTAG_APPR_NAME1()
	{
		return appr_name1;
	}
	
}
