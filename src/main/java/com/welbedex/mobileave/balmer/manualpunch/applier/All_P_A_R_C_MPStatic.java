/*
 * Holds twenty-five string labels. The constructor gives each one a fixed default text, and a
 * matching getter and setter read or replace it. There is a base set (for example "ID", "EMP_NO",
 * "REASON") and a second set whose texts end in "App1" or "1", such as "REASONApp1" and
 * "appr_name1". No method checks or transforms a value, so a getter returns exactly what the
 * constructor or the last setter stored. The fields belong to each instance, so a setter changes
 * the label only on that object, and a new instance starts with the defaults.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

public class All_P_A_R_C_MPStatic
{
    private String tagId;
    private String tagEmpNo;
    private String tagEmpName;
    private String tagApprName;
    private String tagAprvBy;
    private String tagAprvByApp1;
    private String tagPostYnCode;
    private String tagPunchDate;
    private String tagPunchTime;
    private String tagInOutMode;
    private String tagUdtRn;
    private String tagApplyDate;
    private String tagRemark;
    private String tagReason;
    private String tagReasonCan;
    private String tagReasonApp1;
    private String tagReasonCanApp1;
    private String tagApprovedDate;
    private String tagCancelledDate;
    private String tagCancelDate;
    /**
     * The default "POST_YNApp1" drops the "_CODE" that the base label "POST_YN_CODE" carries, so
     * the two sets cannot be paired by adding the suffix alone.
     */
    private String tagPostYnApp1;
    private String tagApprName1;
    private String tagUdtRnCan;
    private String tagApprovedDateApp1;
    private String tagCancelledDateApp1;

    /**
     * Assigns all twenty-five fields, so a getter returns null only after a setter has stored
     * null. The texts mix upper case, lower case and camel case ("APPLYDATE", "appr_name",
     * "PunchDate"), and Java String equality is case-sensitive, so any edit must keep the exact
     * case of each text.
     */
    public All_P_A_R_C_MPStatic()
    {
        tagId = "ID";
        tagEmpNo = "EMP_NO";
        tagEmpName = "EMP_NAME";
        tagApprName = "appr_name";
        tagAprvBy = "APRV_BY";
        tagPostYnCode = "POST_YN_CODE";
        tagPunchDate = "PunchDate";
        tagPunchTime = "PunchTime";
        tagInOutMode = "InOutMode";
        tagUdtRn = "UDT_RN";
        tagApplyDate = "APPLYDATE";
        tagRemark = "REMARK";
        tagReason = "REASON";
        tagApprovedDate = "ApprovedDate";
        tagCancelledDate = "CancelledDate";
        tagUdtRnCan = "UDT_RN_CAN";
        tagReasonCan = "REASON_CAN";
        tagCancelDate = "CancelDate";
        tagPostYnApp1 = "POST_YNApp1";
        tagAprvByApp1 = "APRV_BYApp1";
        tagReasonApp1 = "REASONApp1";
        tagApprovedDateApp1 = "ApprovedDateApp1";
        tagCancelledDateApp1 = "CancelledDateApp1";
        tagReasonCanApp1 = "REASON_CANApp1";
        tagApprName1 = "appr_name1";
    }

    /**
     * Getter names do not always match their text. getTAG_APPLYDATE returns "APPLYDATE", but
     * getTAG_POST_YNAPP1 returns "POST_YNApp1" and getTAG_APPR_NAME1 returns "appr_name1", so read
     * the constructor, not the method name, to learn the value.
     */
    public String getTAG_APPLYDATE()
    {
        return tagApplyDate;
    }

    public String getTAG_APPROVEDDATEAPP1()
    {
        return tagApprovedDateApp1;
    }

    public String getTAG_APPR_NAME1()
    {
        return tagApprName1;
    }

    public String getTAG_APRV_BY()
    {
        return tagAprvBy;
    }

    public String getTAG_APRV_BYAPP1()
    {
        return tagAprvByApp1;
    }

    public String getTAG_ApprovedDate()
    {
        return tagApprovedDate;
    }

    public String getTAG_CANCELLEDDATEAPP1()
    {
        return tagCancelledDateApp1;
    }

    public String getTAG_CancelDate()
    {
        return tagCancelDate;
    }

    public String getTAG_CancelledDate()
    {
        return tagCancelledDate;
    }

    public String getTAG_EMP_NAME()
    {
        return tagEmpName;
    }

    public String getTAG_EMP_NO()
    {
        return tagEmpNo;
    }

    public String getTAG_ID()
    {
        return tagId;
    }

    public String getTAG_InOutMode()
    {
        return tagInOutMode;
    }

    public String getTAG_POST_YNAPP1()
    {
        return tagPostYnApp1;
    }

    public String getTAG_POST_YN_CODE()
    {
        return tagPostYnCode;
    }

    public String getTAG_PunchDate()
    {
        return tagPunchDate;
    }

    public String getTAG_PunchTime()
    {
        return tagPunchTime;
    }

    public String getTAG_REASON()
    {
        return tagReason;
    }

    public String getTAG_REASONAPP1()
    {
        return tagReasonApp1;
    }

    public String getTAG_REASON_CAN()
    {
        return tagReasonCan;
    }

    public String getTAG_REASON_CANAPP1()
    {
        return tagReasonCanApp1;
    }

    public String getTAG_REMARK()
    {
        return tagRemark;
    }

    public String getTAG_UDT_RN()
    {
        return tagUdtRn;
    }

    public String getTAG_UDT_RN_CAN()
    {
        return tagUdtRnCan;
    }

    public String getTAG_appr_name()
    {
        return tagApprName;
    }

    /**
     * Setters store the argument as given, including null or an empty string. Only building a new
     * instance brings back the default.
     */
    public void setTAG_APPLYDATE(String s)
    {
        tagApplyDate = s;
    }

    public void setTAG_APPROVEDDATEAPP1(String s)
    {
        tagApprovedDateApp1 = s;
    }

    public void setTAG_APPR_NAME1(String s)
    {
        tagApprName1 = s;
    }

    public void setTAG_APRV_BY(String s)
    {
        tagAprvBy = s;
    }

    public void setTAG_APRV_BYAPP1(String s)
    {
        tagAprvByApp1 = s;
    }

    public void setTAG_ApprovedDate(String s)
    {
        tagApprovedDate = s;
    }

    public void setTAG_CANCELLEDDATEAPP1(String s)
    {
        tagCancelledDateApp1 = s;
    }

    public void setTAG_CancelDate(String s)
    {
        tagCancelDate = s;
    }

    public void setTAG_CancelledDate(String s)
    {
        tagCancelledDate = s;
    }

    public void setTAG_EMP_NAME(String s)
    {
        tagEmpName = s;
    }

    public void setTAG_EMP_NO(String s)
    {
        tagEmpNo = s;
    }

    public void setTAG_ID(String s)
    {
        tagId = s;
    }

    public void setTAG_InOutMode(String s)
    {
        tagInOutMode = s;
    }

    public void setTAG_POST_YNAPP1(String s)
    {
        tagPostYnApp1 = s;
    }

    public void setTAG_POST_YN_CODE(String s)
    {
        tagPostYnCode = s;
    }

    public void setTAG_PunchDate(String s)
    {
        tagPunchDate = s;
    }

    public void setTAG_PunchTime(String s)
    {
        tagPunchTime = s;
    }

    public void setTAG_REASON(String s)
    {
        tagReason = s;
    }

    public void setTAG_REASONAPP1(String s)
    {
        tagReasonApp1 = s;
    }

    public void setTAG_REASON_CAN(String s)
    {
        tagReasonCan = s;
    }

    public void setTAG_REASON_CANAPP1(String s)
    {
        tagReasonCanApp1 = s;
    }

    public void setTAG_REMARK(String s)
    {
        tagRemark = s;
    }

    public void setTAG_UDT_RN(String s)
    {
        tagUdtRn = s;
    }

    public void setTAG_UDT_RN_CAN(String s)
    {
        tagUdtRnCan = s;
    }

    /**
     * Replaces only the base "appr_name" label; the second-set "appr_name1" label is changed
     * separately through setTAG_APPR_NAME1.
     */
    public void setTAG_appr_name(String s)
    {
        tagApprName = s;
    }
}
