/*
 * Names three actions, each holding a fixed string code that getCode returns unchanged.
 */
package com.android.hjx.rxjava.utils;

/**
 *想要做的事情枚举类
 */
public enum ActionEnum {

    LOAD_DATA("loadData"),LOAD_DATA_LIST("loadDataList"),UPDATE_DATA("updateData");

    String code;

    private ActionEnum(String code){
        this.code = code;
    }

    public String getCode(){
        return code;
    }
}
