package com.lannorio.android;

public interface WebViewUrlListener {
}
