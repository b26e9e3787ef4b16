package com.android.hjx.rxjava.bean;

/**
 * 键值对：Rx调用链中把结果和它的键一起传给界面
 */
public class GenericParadigm<T> {

    private String key;

    private T value;

    public GenericParadigm(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
