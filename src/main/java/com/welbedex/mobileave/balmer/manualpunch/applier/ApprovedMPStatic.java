/*
 * Holds eighteen string labels. The constructor gives each one a fixed default text, and a
 * matching getter and setter read or replace it. The defaults are the same texts as the base set
 * in All_P_A_R_C_MPStatic, without any of that class's "App1" or "appr_name1" labels, so the two
 * classes agree only while neither class's defaults are edited. Values pass through unchanged, and
 * each instance keeps its own copies.
 */
package com.welbedex.mobileave.balmer.manualpunch.applier;

public class ApprovedMPStatic
{
    private String tagId;
    private String tagEmpNo;
    private String tagEmpName;
    private String tagApprName;
    private String tagAprvBy;
    private String tagPostYnCode;
    private String tagPunchDate;
    private String tagPunchTime;
    private String tagInOutMode;
    private String tagUdtRn;
    private String tagApplyDate;
    private String tagRemark;
    private String tagReason;
    private String tagReasonCan;
    private String tagApprovedDate;
    /**
     * Not interchangeable with tagCancelDate: the defaults are "CancelledDate" and "CancelDate",
     * two different labels, so the similar names must not be swapped.
     */
    private String tagCancelledDate;
    private String tagCancelDate;
    private String tagUdtRnCan;

    /**
     * Assigns all eighteen fields. The texts must keep their exact case ("appr_name" lower,
     * "PunchDate" camel, "REASON_CAN" upper), since Java String equality is case-sensitive.
     */
    public ApprovedMPStatic()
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
    }

    /**
     * Each getter returns the stored text unchanged. On a new instance, for example,
     * getTAG_UDT_RN_CAN returns "UDT_RN_CAN" and getTAG_CancelDate returns "CancelDate".
     */
    public String getTAG_APPLYDATE()
    {
        return tagApplyDate;
    }

    public String getTAG_APRV_BY()
    {
        return tagAprvBy;
    }

    public String getTAG_ApprovedDate()
    {
        return tagApprovedDate;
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

    public String getTAG_REASON_CAN()
    {
        return tagReasonCan;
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
     * Setters take the argument as given, null or empty included, with no check. A setter on one
     * instance leaves other instances with their own values.
     */
    public void setTAG_APPLYDATE(String s)
    {
        tagApplyDate = s;
    }

    public void setTAG_APRV_BY(String s)
    {
        tagAprvBy = s;
    }

    public void setTAG_ApprovedDate(String s)
    {
        tagApprovedDate = s;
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

    public void setTAG_REASON_CAN(String s)
    {
        tagReasonCan = s;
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
     * Changes only this object's "appr_name" label; a new ApprovedMPStatic still starts with
     * "appr_name".
     */
    public void setTAG_appr_name(String s)
    {
        tagApprName = s;
    }
}
