// Stand-in for the vendor game SDK's build-flavour helper: this app is the SDK's China build.
package com.bytedance.ttgame.framework.module.util

fun isCnFlavor(): Boolean = true
