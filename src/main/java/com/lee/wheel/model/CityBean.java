package com.lee.wheel.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One entry of the region picker: a region or village id and the name shown for it.
 */
public class CityBean implements IPickerViewData {
    private String id;
    private String name;

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker shows the name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
