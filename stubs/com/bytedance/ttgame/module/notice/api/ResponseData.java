// Stand-in for the vendor game SDK's answer to a notice fetch.
package com.bytedance.ttgame.module.notice.api;

import java.util.List;

public class ResponseData {
    private final List<Notice> data;

    ResponseData(List<Notice> data) {
        this.data = data;
    }

    public List<Notice> getData() {
        return data;
    }
}
