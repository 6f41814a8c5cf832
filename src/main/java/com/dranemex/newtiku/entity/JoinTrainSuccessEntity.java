/*
 * Read-only groupchat_type and rl_groupid, plus subjectId, the only field with a setter, so it can
 * be attached after the others are filled.
 */
package com.dranemex.newtiku.entity;

/**
 * 加入培训组 (isAddPeigroup) 成功返回的 result.
 */
public class JoinTrainSuccessEntity {
    private int groupchat_type;
    private String rl_groupid;
    private String subjectId;

    public int getGroupchat_type() {
        return groupchat_type;
    }

    public String getRl_groupid() {
        return rl_groupid;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
