/*
 * Single-method callback carrying the new expanded state as a boolean.
 */
package com.dranemex.newtiku.interfaces;

/**
 * 问答内容展开回调: QARichView 点"展开"后通知持有者记下展开状态(列表复用条目时据此恢复).
 */
public interface QACommentExpandListener {
    void setExpand(boolean isExpand);
}
