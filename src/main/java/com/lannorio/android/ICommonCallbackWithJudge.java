package com.lannorio.android;

public interface ICommonCallbackWithJudge {
    void invoke(boolean success, String result);
}
