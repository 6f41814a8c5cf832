/*
 * Splits menu tabs into a header list and a content list of TabBeanNew; both stay null until set,
 * and the setters store the given list reference.
 */
package com.dranemex.newtiku.network.bean.mine.user_info;

import java.io.Serializable;
import java.util.List;

public class MineMenuBean implements Serializable {

    private List<TabBeanNew> header;
    private List<TabBeanNew> content;

    public List<TabBeanNew> getHeader() {
        return header;
    }

    public void setHeader(List<TabBeanNew> header) {
        this.header = header;
    }

    public List<TabBeanNew> getContent() {
        return content;
    }

    public void setContent(List<TabBeanNew> content) {
        this.content = content;
    }
}
