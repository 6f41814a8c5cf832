/*
 * Serializable holder for a single category name, with no setter.
 */
package com.dranemex.newtiku.network.bean.main;

import java.io.Serializable;

/**
 * 组合分类配置
 */
public class SubjectConfigBean implements Serializable {

    private String category_name;

    public String getCategory_name() {
        return category_name;
    }
}
