/*
 * Immutable record of study progress: the constructor sets all three values and only getters
 * follow, so a new position or progress needs a new instance.
 */
package com.dranemex.newtiku.entity;

/**
 * 学习进度: 小组 id, 章节位置, 进度.
 */
public class StudyProgress {
    private String groupId;
    private int position;
    private int progress;

    public StudyProgress(String groupId, int position, int progress) {
        this.groupId = groupId;
        this.position = position;
        this.progress = progress;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }
}
