/*
 * Marks which kind of request a list result answers.
 */
package com.dranemex.newtiku.mvp.contract;

public enum LoadType {
    MORE, LOAD, REFRESH
}
