// Stand-in for the vendor game SDK's location: where, and (for a location by IP) the region.
package com.bytedance.ttgame.sdk.module.location.model;

public class Location {
    public String country;
    public String province;
    public String city;
    public double longitude;
    public double latitude;
}
