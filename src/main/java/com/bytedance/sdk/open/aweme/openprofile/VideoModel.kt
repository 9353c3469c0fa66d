package com.bytedance.sdk.open.aweme.openprofile

/** The Kotlin files' name of the player's item state. */
typealias VideoModel = PlayerState
