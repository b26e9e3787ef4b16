/*
 * Resolves a coordinate to an address description through
 * LbsRestServiceImpl.getGaoDeGeoCodeLocInfo, creating a new service per call and passing coordtype
 * through unchanged.
 */
package com.android.hjx.locamap.model.impl;

import com.android.hjx.locamap.comm.LbsRestServiceImpl;
import com.android.hjx.locamap.model.OverlayModel;

public class OverlayModelImpl implements OverlayModel {
    @Override
    public String getLocDesc(double latitude, double longitude, String coordtype) {
        LbsRestServiceImpl modelImpl = new LbsRestServiceImpl();
        String desc = modelImpl.getGaoDeGeoCodeLocInfo(latitude, longitude, coordtype);
        return desc;
    }
}
