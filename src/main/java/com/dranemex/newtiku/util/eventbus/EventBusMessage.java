/*
 * Event bus message that carries an int id, one typed payload and a separate string-keyed map; the
 * two payloads are set and read independently.
 */
package com.dranemex.newtiku.util.eventbus;

import java.util.HashMap;
import java.util.Map;

public class EventBusMessage<T> {

    private int id;

    private T message;
    private Map<String,Object> messages=new HashMap<String,Object>();
    public EventBusMessage(){}

    public EventBusMessage(int id,T message){
        this.id = id;
        this.message = message;
    }

    /**
     * Returns this so keyed values can be chained; a repeated key overwrites the earlier value.
     */
    public EventBusMessage setMessage(String key,Object o){
        messages.put(key,o);
        return this;
    }
    /**
     * Returns null for a key that was never set.
     */
    public Object getMessage(String key) {
       return messages==null?null:messages.get(key);
    }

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
