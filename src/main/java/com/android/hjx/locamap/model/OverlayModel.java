/*
 * Contract turning a latitude and longitude plus a coordinate-type string into a location
 * description.
 */
package com.android.hjx.locamap.model;

public interface OverlayModel {
    String getLocDesc(double latitude, double longitude, String coordtype);
}
