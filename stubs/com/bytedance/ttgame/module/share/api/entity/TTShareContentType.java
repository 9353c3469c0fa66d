// Stand-in for the vendor game SDK's kinds of share content.
package com.bytedance.ttgame.module.share.api.entity;

public enum TTShareContentType {
    TEXT, H5, IMAGE, VIDEO, TEXT_IMAGE, SUPER_GROUP
}
