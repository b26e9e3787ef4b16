package com.android.hjx.locamap.model.impl;

import com.android.hjx.locamap.model.OverlayModel;

/**
 * OverlayModel that ignores its arguments and always returns the same sample address string.
 */
public class OverlayModelTestImpl implements OverlayModel {

    @Override
    public String getLocDesc(double latitude, double longitude, String coordtype) {
        return "示例省示例市示例路1号";
    }

}
