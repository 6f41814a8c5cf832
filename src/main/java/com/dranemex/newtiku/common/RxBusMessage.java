package com.dranemex.newtiku.common;

/**
 * RxBus 传递的消息：id 为 RxBusConfig 里的事件码，message 为附带的数据
 */
public class RxBusMessage<T> {

    private int id;
    private T message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }
}
