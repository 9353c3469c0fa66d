// Stand-in for the vendor game SDK's answer to a location update: the location sent.
package com.bytedance.ttgame.module.location.api.model.lbs;

public class LocationDataResult {
    public double longitude;
    public double latitude;
}
