/*
 * Keeps one display mode per openId and tells that openId's listeners when its mode changes.
 * setMode accepts only the values in validModes. The first call for an openId creates its state
 * without notifying anyone, and later calls go through changeMode, which notifies on a real change
 * or when forced. Listeners can join only an existing state, so setMode has to run first, and
 * removeState drops the mode together with its listeners. A lazily built, synchronized singleton
 * serves as the shared instance.
 */
package com.bytedance.sdk.open.aweme.openprofile

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ShowModeManager private constructor() {
    private val states = HashMap<String, ModeState>()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val MODE_NONE = ""
        const val MODE_CUSTOM = "custom"
        const val MODE_LATEST = "latest"
        const val MODE_HOTTEST = "hottest"
        private val lazyInstance: Lazy<ShowModeManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShowModeManager()
        }
        val instance: ShowModeManager
            get() = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                "0fad29fe6b96e8ad735c7a8703603d28"
            ).let { if (it != null) it.result as ShowModeManager else lazyInstance.value }

        // MODE_NONE is included, so setMode can move an openId back to no mode.
        val validModes: List<String> = mutableListOf(MODE_NONE, MODE_CUSTOM, MODE_LATEST, MODE_HOTTEST)
    }



    fun addListener(openId: String, listener: ModeListener?) {
        if (PatchProxy.proxy(
            arrayOf<Any?>(openId, listener),
            this,
            changeQuickRedirect,
            false, "8faa1798c774feaf7b01ddd441f000d2"
        ) != null) {
            return
        }

        // The return inside the elvis leaves addListener when the openId has no state, so the
        // listener is dropped rather than kept for later. A listener already present by equals is
        // not added twice.
        listener?.let {
            (states[openId] ?: return).also {
                if (!it.listeners.contains(listener)) {
                    it.listeners.add(listener)
                }
            }
        }
    }

    fun removeState(openId: String) {
        if (PatchProxy.proxy(
            arrayOf<Any?>(openId),
            this,
            changeQuickRedirect,
            false, "d9c0376024d6c310e2b06ca904ba0468"
        ) != null) {
            return
        }
        states.remove(openId)
    }

    fun removeListener(openId: String, listener: ModeListener?) {
        if (PatchProxy.proxy(
            arrayOf<Any?>(openId, listener),
            this,
            changeQuickRedirect,
            false, "c20519be0bb55381400da9149a687697"
        ) != null) {
            return
        }

        listener?.let {
            states[openId]?.listeners?.remove(listener)
        }
    }


    /**
     * Unknown modes are ignored silently; for example, setMode(id, "random") leaves the mode as it
     * was.
     */
    fun setMode(openId: String, mode: String, force: Boolean = false) {
        if (PatchProxy.proxy(
            arrayOf<Any?>(openId, mode, (if (force) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false, "31474b8ebd4a138b1a5402f30491e789"
        ) != null) {
            return
        }
        if (mode !in validModes) {
            return
        }
        val state = states[openId]
        if (state == null) {
            states[openId] = ModeState(openId, mode)
        } else {
            state.changeMode(mode, force)
        }
    }


    fun getMode(openId: String): String? {
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(openId),
            this,
            changeQuickRedirect,
            false, "24f44e48eb42d0b8d72ce61123d671c8"
        )
        if (result != null) {
            return result.result as String?
        }
        // Null for an openId that was never set or has been removed.
        return states[openId]?.mode
    }


    interface ModeListener {
        fun onModeChanged(oldMode: String, newMode: String)
    }

    private class ModeState(val openId: String, var mode: String = MODE_NONE) {
        val listeners = ArrayList<ModeListener>()

        /**
         * The old mode is saved before it is overwritten so listeners receive both values.
         * Example: when the mode is latest, setMode(id, latest) notifies no one, while the same
         * call with force = true calls onModeChanged(latest, latest).
         */
        fun changeMode(mode: String, force: Boolean) {
            if (PatchProxy.proxy(
                arrayOf<Any?>(mode, (if (force) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false, "1c2e423115d77c921c0021db16332b64"
            ) != null) {
                return
            }
            val copy = this.mode
            this.mode = mode
            if (copy != mode || force) {
                listeners.forEach { it.onModeChanged(copy, mode) }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }


}
