// Stand-in for the vendor game SDK's steps of downloading a remote video before it is shared.
package com.bytedance.ttgame.module.share.api.entity;

public enum TTShareDownloadStatus {
    STARTED,
    SUCCEEDED,
    FAILED
}
