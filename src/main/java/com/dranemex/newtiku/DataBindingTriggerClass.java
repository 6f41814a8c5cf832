package com.dranemex.newtiku;

/**
 * 空类，仅用于触发DataBinding相关代码的生成，没有其他用处
 */
public class DataBindingTriggerClass {
}
