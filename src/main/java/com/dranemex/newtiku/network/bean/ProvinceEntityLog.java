/*
 * Picker-view item that supplies no text: getPickerViewText always returns null.
 */
package com.dranemex.newtiku.network.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class ProvinceEntityLog implements IPickerViewData {

    @Override
    public String getPickerViewText() {
        return null;
    }
}
