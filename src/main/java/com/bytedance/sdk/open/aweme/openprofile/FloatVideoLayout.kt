/*
 * Passes every touch event on to the base float layout while turning single-finger drags into
 * position reports for moveListener. A down event records the finger's position on screen and its
 * position inside the view. Each later move beyond the system touch slop reports the screen
 * position minus that in-view offset, which is where the view's top-left corner sits if the finger
 * is to stay on the same spot. Moves stop being reported once a secondary finger is lifted, until
 * the gesture ends with up or cancel.
 */
package com.bytedance.sdk.open.aweme.openprofile

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.bytedance.sdk.open.aweme.openprofile.ui.base.BaseFloatLayout
import com.bytedance.sdk.open.aweme.utils.LogUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.math.abs

class FloatVideoLayout : BaseFloatLayout {

    private var downRawX = 0f
    private var downRawY = 0f

    var moveListener: MoveListener? = null
    private var animator: ValueAnimator? = null

    interface MoveListener {
        fun onMove(x: Int, y: Int)
    }

    private var downX = 0f
    private var downY = 0f
    private var hasMoved = false

    private var pointerDown = false

    /**
     * A non-null PatchProxy result replaces this method's outcome. Otherwise the event is tracked
     * and then handed to super on every path, so drag tracking never consumes a touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, "383ce740e2b28ce5c33747326ce0d00f")
        if (result != null) {
            return result.result as Boolean
        }
        if (event == null) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (animator?.isRunning == true) {
                    return super.dispatchTouchEvent(event)
                }
                // The raw coordinates are relative to the screen and feed the slop test; x and y
                // are relative to the view and become the grab offset subtracted in ACTION_MOVE.
                downRawX = event.rawX
                downRawY = event.rawY
                downX = event.x
                downY = event.y
                hasMoved = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Slop is measured from the down point, not from the previous move, so moves keep
                // being reported for as long as the finger stays beyond the slop distance from
                // where it went down.
                val isMove = abs(event.rawX - downRawX) > ViewConfiguration.get(context).scaledTouchSlop
                        || abs(event.rawY - downRawY) > ViewConfiguration.get(context).scaledTouchSlop
                if (isMove) {
                    if ((animator?.isRunning != true) and !pointerDown) {
                        // Example: down at rawX 500 with x 40, then a move to rawX 560, gives x =
                        // 520, the left edge that keeps the finger 40 px into the view.
                        val x = event.rawX - downX
                        val y = event.rawY - downY
                        LogUtils.d(
                                "FloatVideoLayout",
                                "rawX:${event.rawX} rawY:${event.rawY} downX:$downX downY:$downY"
                        )
                        LogUtils.d(
                                "FloatVideoLayout",
                                "ACTION_MOVE x: $x  y: $y "
                        )
                        moveListener?.onMove(x.toInt(), y.toInt())
                    }
                }
                if (hasMoved || isMove) {
                    hasMoved = true
                }
            }

            // Both up and cancel clear the lifted-pointer block, so the next gesture can drag
            // again.
            MotionEvent.ACTION_UP -> {
                pointerDown = false
            }

            MotionEvent.ACTION_CANCEL -> {
                pointerDown = false
            }

            // Once a secondary finger has been lifted, further moves no longer drag the layout
            MotionEvent.ACTION_POINTER_UP -> {
                pointerDown = true
            }
        }
        return super.dispatchTouchEvent(event)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
