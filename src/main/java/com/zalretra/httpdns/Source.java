package com.zalretra.httpdns;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * IP来源类型
 **/
public enum Source {
    //HTTPDNS 有效缓存
    HTTPDNS_CACHE,
    //HTTPDNS 已经过期缓存
    HTTPDNS_STALE_CACHE,
    //HTTPDNS 网络请求结果
    HTTPDNS_REQUEST,
    //LOCALDNS 网络请求结果
    LOCALDNS_REQUEST,
    //LOCALDNS 本地有效缓存
    LOCALDNS_CACHE,
    //未知类型
    UNKNOWN;
    /**
     * Java requires the enum constants to come before this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
