/*
 * Models one exam part and its questions as a three-level tree: ExamEntity holds a list of Exam,
 * and each Exam holds a list of Solution, so the whole tree can be handed between Android
 * components as a Parcel. At each level, writeToParcel writes the fields in one fixed order. The
 * Parcel constructor reads them back in that same order, then rebuilds the nested list through the
 * child type's CREATOR. The two orders must stay identical field by field. A Parcel carries no
 * field names, so a mismatch silently shifts values into the wrong fields or reads a string where
 * an int was written.
 */
package com.dranemex.newtiku.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top level of the tree: summary values for one part plus its questions in list. count and
 * correct_rate are stored as given and are not computed from list anywhere in this class.
 */
public class ExamEntity implements Parcelable {

    private int count;
    private int correct_rate;
    private int sign;
    private String part_name;
    private int result_id;
    private String part_id;
    private String groupchat_id;
    private int is_buy;
    private int is_demo;
    private String mins;
    private String log_praxis_id;
    private List<Exam> list;

    /**
     * Leaves every int field at 0 and every String and the list at null until setters fill them.
     * Parcelling such an object still works, since writeString and writeTypedList both accept
     * null.
     */
    public ExamEntity() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: count, correct_rate, sign, part_name,
     * result_id, part_id, groupchat_id, is_buy, is_demo, mins, log_praxis_id, then the list. A new
     * field needs its read inserted here at the same position as its write.
     */
    protected ExamEntity(Parcel in) {
        count = in.readInt();
        correct_rate = in.readInt();
        sign = in.readInt();
        part_name = in.readString();
        result_id = in.readInt();
        part_id = in.readString();
        groupchat_id = in.readString();
        is_buy = in.readInt();
        is_demo = in.readInt();
        mins = in.readString();
        log_praxis_id = in.readString();
        // If a null list was written, createTypedArrayList returns null rather than an empty list,
        // so list can be null after a round trip.
        list = in.createTypedArrayList(ExamEntity.Exam.CREATOR);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCorrect_rate() {
        return correct_rate;
    }

    public void setCorrect_rate(int correct_rate) {
        this.correct_rate = correct_rate;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getPart_name() {
        return part_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public int getResult_id() {
        return result_id;
    }

    public void setResult_id(int result_id) {
        this.result_id = result_id;
    }

    public String getPart_id() {
        return part_id;
    }

    public void setPart_id(String part_id) {
        this.part_id = part_id;
    }

    public String getGroupchat_id() {
        return groupchat_id;
    }

    public void setGroupchat_id(String groupchat_id) {
        this.groupchat_id = groupchat_id;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getIs_demo() {
        return is_demo;
    }

    public void setIs_demo(int is_demo) {
        this.is_demo = is_demo;
    }

    public String getMins() {
        return mins;
    }

    public void setMins(String mins) {
        this.mins = mins;
    }

    public String getLog_praxis_id() {
        return log_praxis_id;
    }

    public void setLog_praxis_id(String log_praxis_id) {
        this.log_praxis_id = log_praxis_id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object. It
     * may be null.
     */
    public List<Exam> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setList(List<Exam> list) {
        this.list = list;
    }

    /**
     * Must mirror the Parcel constructor write for write. flags is not used at this level.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.correct_rate);
        dest.writeInt(this.sign);
        dest.writeString(this.part_name);
        dest.writeInt(this.result_id);
        dest.writeString(this.part_id);
        dest.writeString(this.groupchat_id);
        dest.writeInt(this.is_buy);
        dest.writeInt(this.is_demo);
        dest.writeString(this.mins);
        dest.writeString(this.log_praxis_id);
        // Writes the list size, or -1 for null, followed by each element through its own
        // writeToParcel, which is the layout createTypedArrayList expects when reading.
        dest.writeTypedList(this.list);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a public static final field with exactly this name when unparcelling, so
     * the name and modifiers must stay as they are.
     */
    public static final Creator<ExamEntity> CREATOR = new Creator<ExamEntity>() {
        @Override
        public ExamEntity createFromParcel(Parcel in) {
            return new ExamEntity(in);
        }

        @Override
        public ExamEntity[] newArray(int size) {
            return new ExamEntity[size];
        }
    };

    /**
     * One entry of the outer list, carrying its own fields and its option list solution. Its only
     * constructor takes a Parcel, so there is no no-argument constructor.
     */
    public static class Exam implements Parcelable {

        private int id;
        private String name;
        private String type;
        private String years;
        private String is_true;
        private int have_video;
        private String user_check;
        private String answer;
        private String text_parsing;
        private String ckeck;
        private List<Solution> solution;

        /**
         * Reads id, then name, type, years, is_true, then have_video, then user_check, answer,
         * text_parsing, ckeck, then the Solution list, matching writeToParcel.
         */
        protected Exam(Parcel in) {
            id = in.readInt();
            name = in.readString();
            type = in.readString();
            years = in.readString();
            is_true = in.readString();
            have_video = in.readInt();
            user_check = in.readString();
            answer = in.readString();
            text_parsing = in.readString();
            ckeck = in.readString();
            // Like the outer list, solution comes back null if it was null when written.
            solution = in.createTypedArrayList(ExamEntity.Exam.Solution.CREATOR);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public String getIs_true() {
            return is_true;
        }

        public void setIs_true(String is_true) {
            this.is_true = is_true;
        }

        public int getHave_video() {
            return have_video;
        }

        public void setHave_video(int have_video) {
            this.have_video = have_video;
        }

        public String getUser_check() {
            return user_check;
        }

        public void setUser_check(String user_check) {
            this.user_check = user_check;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getText_parsing() {
            return text_parsing;
        }

        public void setText_parsing(String text_parsing) {
            this.text_parsing = text_parsing;
        }

        public String getCkeck() {
            return ckeck;
        }

        public void setCkeck(String ckeck) {
            this.ckeck = ckeck;
        }

        public List<Solution> getSolution() {
            return solution;
        }

        public void setSolution(List<Solution> solution) {
            this.solution = solution;
        }

        /**
         * Field order must match the Parcel constructor: one int, four strings, one int, four
         * strings, then the typed list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeString(this.years);
            dest.writeString(this.is_true);
            dest.writeInt(this.have_video);
            dest.writeString(this.user_check);
            dest.writeString(this.answer);
            dest.writeString(this.text_parsing);
            dest.writeString(this.ckeck);
            dest.writeTypedList(this.solution);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * ExamEntity's Parcel constructor passes this to createTypedArrayList to rebuild list.
         */
        public static final Creator<ExamEntity.Exam> CREATOR = new Creator<ExamEntity.Exam>() {
            @Override
            public ExamEntity.Exam createFromParcel(Parcel in) {
                return new ExamEntity.Exam(in);
            }

            @Override
            public ExamEntity.Exam[] newArray(int size) {
                return new ExamEntity.Exam[size];
            }
        };

        /**
         * Lowest level of the tree: four String fields and no nested list, so its parcel form is
         * just four strings in a row.
         */
        public static class Solution implements Parcelable {

            private String name;
            private String p_id;
            private String mark;
            private String is_true;

            /**
             * Reads name, p_id, mark, is_true in the order writeToParcel writes them.
             */
            protected Solution(Parcel in) {
                name = in.readString();
                p_id = in.readString();
                mark = in.readString();
                is_true = in.readString();
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getP_id() {
                return p_id;
            }

            public void setP_id(String p_id) {
                this.p_id = p_id;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getIs_true() {
                return is_true;
            }

            public void setIs_true(String is_true) {
                this.is_true = is_true;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Placed after describeContents here, which does not matter. Only the order of the
             * writes inside must match the constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.p_id);
                dest.writeString(this.mark);
                dest.writeString(this.is_true);
            }

            /**
             * Passed by Exam's Parcel constructor to createTypedArrayList to rebuild solution.
             */
            public static final Creator<ExamEntity.Exam.Solution> CREATOR = new Creator<ExamEntity.Exam.Solution>() {
                @Override
                public ExamEntity.Exam.Solution createFromParcel(Parcel in) {
                    return new ExamEntity.Exam.Solution(in);
                }

                @Override
                public ExamEntity.Exam.Solution[] newArray(int size) {
                    return new ExamEntity.Exam.Solution[size];
                }
            };

        }

    }

}
