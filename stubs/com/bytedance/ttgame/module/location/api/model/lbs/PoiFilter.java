// Stand-in for the vendor game SDK's POI query filter: a property, an operator and a value.
package com.bytedance.ttgame.module.location.api.model.lbs;

public class PoiFilter {
    public String key;
    public String op;
    public String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
