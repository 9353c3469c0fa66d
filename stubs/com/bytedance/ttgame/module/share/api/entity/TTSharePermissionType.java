// Stand-in for the vendor game SDK's kinds of permission a share can need. The stand-in's share
// module asks for the media permission itself and reports a refusal as the share's error, so no
// permission event is sent and no kind is needed.
package com.bytedance.ttgame.module.share.api.entity;

public enum TTSharePermissionType {
}
