// Stand-in for the vendor game SDK's micro-blog share extras (super group).
package com.bytedance.ttgame.module.share.api.entity;

public class TTWBExtra {
    public String sgName;
    public String secName;
    public String sgExtParam;

    public void setSgName(String sgName) {
        this.sgName = sgName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public void setSgExtParam(String sgExtParam) {
        this.sgExtParam = sgExtParam;
    }
}
