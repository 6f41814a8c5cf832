/*
 * One province with its cities, used as a first-level picker option; the picker shows
 * getPickerViewText, which is the province name.
 */
package com.dranemex.newtiku.mvp.item;

import com.dranemex.newtiku.network.bean.ProvinceEntityLog;

import java.util.List;

/**
 * 省份及其城市 (raw/district 的 result 一项), 作为选择地区对话框第一级的选项.
 */
public class ProvinceEntity extends ProvinceEntityLog {
    private String name;
    private List<CitysBean> citys;

    public String getName() {
        return name;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city keeps only its name.
     */
    public static class CitysBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
