package com.lannorio.notice;

/**
 * Hears the result of a notice fetch: whether it succeeded, and the notices or the error as a JSON
 * string.
 */
public interface NoticeListener {
    void OnNoticeFinish(boolean success, String result);
}
