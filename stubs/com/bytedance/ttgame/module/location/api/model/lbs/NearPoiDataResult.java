// Stand-in for the vendor game SDK's answer to a near-POI query: the POIs found, nearest first,
// with their distance in metres.
package com.bytedance.ttgame.module.location.api.model.lbs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearPoiDataResult {
    public static class Poi {
        public String key;
        public double longitude;
        public double latitude;
        public double distance;
        public Map<String, String> properties;
    }

    public List<Poi> poiList = new ArrayList<>();
}
