/*
 * Message carrying an int event id, which is 0 until set, and an optional text that is null until
 * set.
 */
package com.dranemex.newtiku.common;

/**
 * RxBus 传递的消息：id 为 RxBusConfig 里的事件码，message 为附带的文字（订单号、网页地址等）
 */
public class RxBusMessage<T> {

    private int id;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
