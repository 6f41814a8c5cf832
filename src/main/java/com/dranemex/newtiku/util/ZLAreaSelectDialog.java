/*
 * Shows a two-column province/city picker. The constructor first loads district JSON, taken from a
 * cache file or, if that is empty, from a raw resource. It turns that JSON into two index-aligned
 * lists and then builds the picker from them. show displays the picker, and the listener set
 * through setListener receives the chosen province and city names.
 */
package com.dranemex.newtiku.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.mvp.item.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description 选择省市的对话框
 */
public class ZLAreaSelectDialog {

    private OptionsPickerView pickerView = null;

    private Context CONTEXT;

    public interface SelectListener{
        void onSelect(String provinceName, String cityName);
    }

    /**
     * Entry i is a province, and cityList.get(i) holds that province's city names, so both lists
     * must grow together.
     */
    private List<ProvinceEntity> provinceList;
    private List<ArrayList<String>> cityList = new ArrayList<>();

    private SelectListener mListener;

    public ZLAreaSelectDialog(Context context){
        CONTEXT = context;
        // Must run before initPickerView, because setPicker and the selection callback read both
        // lists.
        getDistrictData();
        initPickerView();
    }

    public ZLAreaSelectDialog setListener(SelectListener listener){
        this.mListener = listener;
        return this;
    }

    public ZLAreaSelectDialog show(){
        pickerView.show(true);
        return this;
    }

    /**
     * 获取省市数据
     */
    private void getDistrictData() {
        String filePath = FileUtils.getCacheDirectory(CONTEXT, false) + "/district.json";
        try {
            //从文件中读取
            String districtFile = FileUtils.readDataFromFile(filePath);
            //若未缓存，则从初始数据获取
            if (TextUtils.isEmpty(districtFile)) {
                // An empty or missing cache falls back to the bundled raw district data.
                districtFile = FileUtils.getRawFile(R.raw.district);
            }
            JSONObject jsonObject = new JSONObject(districtFile);
            // Only errNo 0 is parsed; otherwise both lists stay empty or null.
            if (jsonObject.getInt("errNo") == 0) {
                provinceList = GsonUtil.jsonToList(jsonObject.getString("result"), ProvinceEntity.class);
                if (provinceList != null) {
                    for (int i = 0, size = provinceList.size(); i < size; i++) {
                        ProvinceEntity provinceEntity = provinceList.get(i);
                        List<ProvinceEntity.CitysBean> citysBeans = provinceEntity.getCitys();
                        //添加城市
                        ArrayList<String> cityNames = new ArrayList<>();
                        // A province without cities gets a one-item list holding its own name. For
                        // example, province X with no cities yields ["X"], so the second column is
                        // never empty and options2 0 maps to "X".
                        if (citysBeans == null || citysBeans.size() == 0) {
                            cityNames.add(provinceEntity.getName());
                        } else {
                            for (int j = 0, len = citysBeans.size(); j < len; j++) {
                                cityNames.add(citysBeans.get(j).getName());
                            }
                        }
                        cityList.add(cityNames);
                    }
                }
            }
        } catch (Exception e) {
            // A failure part-way leaves cityList holding only the provinces handled before it.
            e.printStackTrace();
        }
    }

    private void initPickerView() {
        /** 选择省市 */
        pickerView = new OptionsPickerBuilder(CONTEXT, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if(mListener != null){
                // options1 picks the province, and options2 indexes that province's own city list.
                mListener.onSelect(provinceList.get(options1).getName(),cityList.get(options1).get(options2));
            }
        })
                .setTitleSize(16)
                .setContentTextSize(18)
                .setTitleText("选择地区")
                .setCancelColor(Color.parseColor("#ff001b"))
                .setSubmitColor(Color.parseColor("#ff001b"))
                .isRestoreItem(true)
                .setOutSideCancelable(true)
                .build();
        pickerView.setPicker(provinceList, cityList);
    }
}
