/*
 * Holds one answer record: a position index, a question id, the answer text and a subjective flag.
 * It is Serializable, so the object can be stored or passed whole through Java serialization.
 */
package com.dranemex.newtiku.entity;

import android.os.Parcel;

import java.io.Serializable;

/*
    索引、题目ID、回答
*/
public class ExamQAEntity implements Serializable  {

    private int index;
    private String id;
    private String answer;
    private boolean subjective;

    public ExamQAEntity() {

    }

    /**
     * Leaves index at 0 and answer at null.
     */
    public ExamQAEntity(String id, boolean subjective) {
        this.id = id;
        this.subjective = subjective;
    }

    /**
     * Leaves index at 0 and subjective false.
     */
    public ExamQAEntity(String id, String answer) {
        this.id = id;
        this.answer = answer;
    }

    /**
     * subjective stays false.
     */
    public ExamQAEntity(int index, String id, String answer) {
        this.index = index;
        this.id = id;
        this.answer = answer;
    }

    /**
     * Fills the fields from a Parcel in the order index, id, answer, then one byte, where any
     * nonzero value makes subjective true.
     */
    protected ExamQAEntity(Parcel in) {
        index = in.readInt();
        id = in.readString();
        answer = in.readString();
        subjective = in.readByte() != 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isSubjective() {
        return subjective;
    }

    public void setSubjective(boolean subjective) {
        this.subjective = subjective;
    }

}
