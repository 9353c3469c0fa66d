/*
 * Draws a circle centred in a square button view and leaves only a tinted band across its top, cut
 * out inside an offscreen layer. onMeasure grows the shorter side to match the longer, and onDraw
 * takes the radius from ScreenUtils.getCircleRadius, so the circle follows the screen size rather
 * than the view size. Inside the layer, the top paint's SRC_IN mode tints only pixels the circle
 * covered, and the bottom paint's CLEAR mode erases the circle below that band. super.onDraw is
 * not called, so the button's text is not drawn.
 */
package com.ss.android.bytedcert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.utils.ScreenUtils;

public class CircleInsideBgView extends AppCompatButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These rectangles are rewritten on every onDraw call and reused rather than created per
     * frame.
     */
    Rect topRect = new Rect();
    Rect bottomRect = new Rect();
    Paint circlePaint = new Paint();
    Paint topPaint = new Paint();
    Paint bottomPaint = new Paint();
    private Rect mRect;
    private Context mContext;
    private int mCenterX;
    private int mCenterY;

    public CircleInsideBgView(Context context) {
        this(context, null);
    }

    public CircleInsideBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleInsideBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false,
                "ec55f9acd5ebe2c514bcbb3a4ca1f462") != null) {
            return;
        }
        mRect = new Rect();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xFF00FF00);

        bottomPaint.setAntiAlias(true);
        bottomPaint.setColor(0xFFFF0000);
        // CLEAR ignores the paint colour and erases every layer pixel under the shape.
        bottomPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        topPaint.setAntiAlias(true);
        topPaint.setColor(getResources().getColor(R.color.byted_transparent_gray));
        // SRC_IN draws only where the layer already has coverage, so this colour shows just inside
        // the circle.
        topPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this,
                changeQuickRedirect, false, "88301a80dd7b3ad102486a09aca6d1f9") != null) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int dim;
        // Both sides take the larger measured size, so 300 x 200 becomes 300 x 300.
        if (w > h) {
            dim = w;
        } else if (w < h) {
            dim = h;
        } else {
            dim = w;
        }

        setMeasuredDimension(dim, dim);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                "a72e998755f213f5c96e33f2e6855a49") != null) {
            return;
        }
        getDrawingRect(mRect);
        mCenterX = mRect.centerX();
        mCenterY = mRect.centerY();

        // The blend modes act on this offscreen layer only, so CLEAR erases the circle without
        // clearing what lies behind the view; restoreToCount then composites the layer.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        float radius = ScreenUtils.getCircleRadius(getContext());

        canvas.drawCircle(mCenterX, mCenterY, radius, circlePaint);

        topRect.left = mRect.left;
        topRect.right = mRect.right;
        // With centre y 540, radius 410 and density 3, the top band spans 130 to 250 and the
        // bottom band spans 250 to 950, so together they cover the circle's full height.
        topRect.top = (int) (mCenterY - radius);
        topRect.bottom = (int) (topRect.top + ScreenUtils.dpToPx(getContext(), 40));
        canvas.drawRect(topRect, topPaint);

        bottomRect.left = mRect.left;
        bottomRect.right = mRect.right;
        bottomRect.top = topRect.bottom;
        bottomRect.bottom = (int) (mCenterY + radius);
        canvas.drawRect(bottomRect, bottomPaint);
        canvas.restoreToCount(sc);
    }
}
