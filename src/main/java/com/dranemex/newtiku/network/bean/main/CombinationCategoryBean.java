/*
 * Describes a top-level category with an id, a name and a list of child categories, each child
 * giving an id and a short name.
 */
package com.dranemex.newtiku.network.bean.main;

import java.io.Serializable;
import java.util.List;

/**
 * 组合分类：一级分类和它的子分类
 */
public class CombinationCategoryBean implements Serializable {

    private String id;
    private String category_name;
    private List<ChildBean> children;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<ChildBean> getChildren() {
        return children;
    }

    /**
     * Must stay Serializable: Java serialization of the parent writes every child, and a
     * non-serializable child would fail with NotSerializableException.
     */
    public static class ChildBean implements Serializable {

        private String id;
        private String short_name;

        public String getId() {
            return id;
        }

        public String getShort_name() {
            return short_name;
        }
    }
}
