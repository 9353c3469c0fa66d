// Stand-in for the vendor game SDK's build flavour check. The flavour is fixed when the SDK is
// built; this app is built on the domestic (CN) one.
package com.bytedance.ttgame.framework.module.util

fun isI18nFlavor(): Boolean = false
