package com.dranemex.newtiku.mvpbase.base;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * 两代 AppCompat 共用一套合并后的资源, abc_* 布局里写的是 androidx 的类名 (如
 * androidx.appcompat.widget.ContentFrameLayout), 而老版本 (android.support) 的 AppCompat 会把它们强转成
 * support 的同名类. 主题的 viewInflaterClass 指向本类: support 的 AppCompat 用它把这些 androidx 类名换成
 * support 里的同名类来创建; androidx 的 AppCompat 加载本类失败后用它自己默认的 inflater.
 */
public class SupportViewInflater extends AppCompatViewInflater {

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        String support = toSupport(name);
        if (support == null) return null;
        try {
            Class<?> cls = Class.forName(support, false, context.getClassLoader());
            Constructor<?> constructor = cls.getConstructor(Context.class, AttributeSet.class);
            return (View) constructor.newInstance(context, attrs);
        } catch (Exception e) {
            return null;
        }
    }

    static String toSupport(String name) {
        if (name.startsWith("androidx.appcompat.")) {
            return "android.support.v7." + name.substring("androidx.appcompat.".length());
        }
        if (name.startsWith("androidx.core.widget.")) {
            return "android.support.v4.widget." + name.substring("androidx.core.widget.".length());
        }
        return null;
    }
}
