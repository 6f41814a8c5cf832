/*
 * Models a parcel-tracking response in which result wraps a list of trace steps. The steps'
 * capitalized JSON keys are bound to lowercase fields through @SerializedName. The toString
 * methods nest, so printing the entity prints every step as its time followed by its station.
 */
package com.dranemex.newtiku.entity;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * 快递轨迹 (TrackMsg): 每一步的时间和描述.
 */
public class MyExpressDetailsEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "MyExpressDetailsEntity{result=" + result + "}";
    }

    public static class ResultBean {
        /**
         * Without this annotation, the lowercase field would not match the capitalized key and
         * would stay null.
         */
        @SerializedName("Traces")
        private List<TracesBean> traces;

        public List<TracesBean> getTraces() {
            return traces;
        }

        @Override
        public String toString() {
            // Delegates to List.toString, so the steps appear in square brackets, separated by
            // commas, or as "null" if the list is absent.
            return "traces=" + traces;
        }

        public static class TracesBean {
            @SerializedName("AcceptTime")
            private String acceptTime;
            @SerializedName("AcceptStation")
            private String acceptStation;

            public String getAcceptTime() {
                return acceptTime;
            }

            public String getAcceptStation() {
                return acceptStation;
            }

            @Override
            public String toString() {
                // A missing field prints as the word null rather than being skipped.
                return acceptTime + " " + acceptStation;
            }
        }
    }
}
