package com.lee.wheel.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One node of the three-level project type picker. isLeaf is true when the node has no
 * children below it.
 */
public class ProjectTypeBean implements IPickerViewData {
    private String id;
    private String name;
    private boolean isLeaf;

    public ProjectTypeBean(String id, String name, boolean isLeaf) {
        this.id = id;
        this.name = name;
        this.isLeaf = isLeaf;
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
