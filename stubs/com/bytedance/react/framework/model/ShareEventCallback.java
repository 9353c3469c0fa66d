// Stand-in for the BRN framework's share-start callback.
package com.bytedance.react.framework.model;

public interface ShareEventCallback {
}
