// Stand-in for the BRN framework's pay result listener.
package com.bytedance.react.framework.core;

public interface PayResultListener {
}
