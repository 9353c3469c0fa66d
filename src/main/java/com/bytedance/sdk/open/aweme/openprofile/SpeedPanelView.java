/*
 * Shows a pop-up panel of five playback speeds (2, 1.5, 1.25, 1 and 0.75) that the user taps to
 * pick one. The constructors create one TextView per speed in initViews. buildLayout then places
 * those same views in a fresh LinearLayout whose shape depends on the PanelMode, and setSpeed
 * restyles them to mark the chosen one. A tap runs selectSpeed, which stores the speed and tells
 * the SpeedSelectListener; dismiss then hides the panel and tells the DismissListener. show
 * rebuilds the layout only when the mode changes, and the same TextViews are moved between layouts
 * rather than recreated.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpeedPanelView extends FrameLayout {
    /**
     * Most methods here first ask PatchProxy; when it returns a result, that result is used and
     * the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as NORMAL, so the layout built in the constructor is the horizontal strip, and a
     * first show(NORMAL) does not rebuild it.
     */
    private PanelMode mode = PanelMode.NORMAL;
    /**
     * Runs parallel to speedTextIds: index i of both lists describes the same option, and
     * initViews relies on the two lists having equal sizes.
     */
    private List<Float> speeds = Arrays.asList(2f, 1.5f, 1.25f, 1f, 0.75f);
    private List<Integer> speedTextIds = Arrays.asList(R.string.microapp_m_video_speed_200, R.string.microapp_m_video_speed_150,
            R.string.microapp_m_video_speed_125, R.string.microapp_m_video_speed_100, R.string.microapp_m_video_speed_075);
    /**
     * Holds the option views in the order of speeds; buildLayout moves these same views into each
     * new container instead of creating new ones.
     */
    private ArrayList<TextView> speedViews = new ArrayList<>(5);

    /**
     * White dot shown beside the selected speed in fullscreen mode.
     */
    private Drawable indicatorDrawable = new Drawable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void draw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                    "49b2b303ed83e5f4e5430af138175b83") != null) {
                return;
            }
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The float-coordinate drawOval overload needs API 21, so on older devices the dot is
            // not drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawOval(0, 0, getBounds().width(), getBounds().height(), paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    };
    /**
     * Tracks show and dismiss calls separately from the view's visibility; isShowing reports this
     * flag.
     */
    private boolean showing = false;
    SpeedSelectListener speedListener = null;
    DismissListener dismissListener = null;
    /**
     * Starts at 0, which matches no option tag, so no view is styled as selected and getLabel
     * reports "1.0X" until a speed is set.
     */
    float currentSpeed = 0;

    public SpeedPanelView(Context context) {
        this(context, null);
    }

    public SpeedPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void notifySpeedListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "df93a6877de586c6983d7749e8075a57") != null) {
            return;
        }
        if (null != speedListener) {
            speedListener.onSpeedSelected(currentSpeed);
        }
    }

    /**
     * Takes only exact members of speeds: contains boxes the value to Float, whose equals compares
     * exact values, so 1.5f passes but 1.49f returns at once. The listener fires only on a change;
     * e.g. going from 1 to 1.5 it receives 1.5, while picking 1.5 again sends nothing.
     */
    private void selectSpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(speed)}, this, changeQuickRedirect, false,
                "9bab83da6734389596e20d3197f378b5") != null) {
            return;
        }
        if (!speeds.contains(speed)) {
            return;
        }
        if (currentSpeed != speed) {
            currentSpeed = speed;
            notifySpeedListener();
        }
    }

    /**
     * Builds a new container for the current mode and returns it unattached; the caller adds it to
     * this panel.
     */
    private View buildLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "76858c1f202130a385324df72d694ab6");
        if (proxy != null) {
            return (View) proxy.result;
        }
        // removeAllViews drops the previous container from this panel, but the TextViews are still
        // its children; a view that has a parent cannot be added to another, so each one is
        // detached first.
        removeAllViews();
        for (TextView textview : speedViews) {
            if (textview.getParent() != null) {
                ((ViewGroup) textview.getParent()).removeView(textview);
            }
        }
        LinearLayout speedLayout;
        // Fullscreen gives a vertical column 200dp wide pinned to the end side, inset 24dp top and
        // bottom and 44dp from the end.
        if (mode == PanelMode.FULLSCREEN) {
            int topMargin = (int) DisplayUtils.dp2px(getContext(), 24);
            int bottomMargin = (int) DisplayUtils.dp2px(getContext(), 20);
            speedLayout = new LinearLayout(getContext());
            speedLayout.setOrientation(LinearLayout.VERTICAL);
            speedLayout.setPadding(0, topMargin, 0, bottomMargin);
            LayoutParams speedLayoutLp = new LayoutParams((int) DisplayUtils.dp2px(getContext(), 200), LayoutParams.MATCH_PARENT);
            speedLayoutLp.gravity = Gravity.END;
            speedLayoutLp.setMargins(0, topMargin, (int) DisplayUtils.dp2px(getContext(), 44),
                    topMargin);
            speedLayout.setLayoutParams(speedLayoutLp);
            for (TextView view : speedViews) {
                // Height 0 with weight 1 splits the column height equally among the five options.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                view.setLayoutParams(lp);
            }
        } else {
            // NORMAL uses 8dp side padding and 12dp per item; SMALL uses 15dp and 5dp, giving a
            // tighter strip.
            int leftRightPadding = (int) DisplayUtils.dp2px(getContext(), mode == PanelMode.NORMAL ? 8 : 15);
            int itemPadding = (int) DisplayUtils.dp2px(getContext(), mode == PanelMode.NORMAL ? 12 : 5);
            int marginBottom = (int) DisplayUtils.dp2px(getContext(), 16);
            speedLayout = new LinearLayout(getContext());
            speedLayout.setOrientation(LinearLayout.HORIZONTAL);
            speedLayout.setPadding(leftRightPadding, 0, leftRightPadding, 0);
            // A 44dp-high strip centered at the bottom, 16dp above the edge.
            LayoutParams speedLayoutLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    (int) DisplayUtils.dp2px(getContext(), 44));
            speedLayoutLp.setMargins(0, 0, 0, marginBottom);
            speedLayoutLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            speedLayout.setLayoutParams(speedLayoutLp);
            for (TextView view : speedViews) {
                view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                view.setPadding(itemPadding, 0, itemPadding, 0);
            }
        }
        speedLayout.setBackgroundResource(R.drawable.microapp_m_video_speed_panel_bg);
        for (TextView view : speedViews) {
            speedLayout.addView(view);
        }
        // Restyles the views for the new mode, since text size and the indicator depend on it;
        // e.g. the selected item grows from 14sp to 16sp in fullscreen.
        setSpeed(currentSpeed);
        return speedLayout;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "432d951ed3961aad2df9179d5066c19f") != null) {
            return;
        }
        for (int i = 0; i < speeds.size(); i++) {
            // Copied to a final local so the click listener captures this option's index.
            final int j = i;
            TextView view = new TextView(getContext());
            // The tag stores the boxed speed; setSpeed compares it with currentSpeed to find the
            // selected view.
            view.setTag(speeds.get(i));
            view.setTextColor(Color.WHITE);
            view.setText(speedTextIds.get(i));
            view.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            "cc219e4fa2211a71b1672d6ee3beffce") != null) {
                        return;
                    }
                    selectSpeed(speeds.get(j));
                    // Every tap hides the panel, even when the same speed is chosen again.
                    dismiss();
                }
            });
            speedViews.add(view);
        }
        View headerView = buildLayout();
        addView(headerView);
        // The panel starts hidden until show is called.
        setVisibility(View.GONE);
    }

    public void show(PanelMode showMode) {
        if (PatchProxy.proxy(new Object[]{showMode}, this, changeQuickRedirect, false,
                "d1fe81f8246673ffb057953acb896d1f") != null) {
            return;
        }
        // Rebuilds only on a mode change; because buildLayout clears the old container first,
        // exactly one container stays attached.
        if (mode != showMode) {
            mode = showMode;

            View headerView = buildLayout();
            addView(headerView);
        }

        showing = true;
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ef48f0fe20a1ac922a784d885af6a344") != null) {
            return;
        }
        // Runs the dismiss listener on every call, including when the panel is already hidden.
        showing = false;
        setVisibility(View.GONE);
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Compares exact float values; any other speed, including 1 and the initial 0, falls through
     * to "1.0X".
     */
    public String getLabel() {
        if (currentSpeed == 2) {
            return "2.0X";
        } else if (currentSpeed == 1.5f) {
            return "1.5X";
        } else if (currentSpeed == 1.25f) {
            return "1.25X";
        } else if (currentSpeed == 0.75f) {
            return "0.75X";
        }
        return "1.0X";
    }

    public float getSpeed() {
        return currentSpeed;
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setOnSpeedSelectListener(SpeedSelectListener listener) {
        speedListener = listener;
    }

    /**
     * Accepts any value without checking it against speeds and does not notify the listener; a
     * value with no matching tag leaves every option unselected.
     */
    public void setSpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(speed)}, this, changeQuickRedirect, false,
                "6ec2b5e07918b8cff1495668c7f40d14") != null) {
            return;
        }
        currentSpeed = speed;
        for (TextView textView : speedViews) {
            // Unboxing the Float tag gives an exact comparison; e.g. setSpeed(1.25f) selects only
            // the third view.
            textView.setSelected(((float) textView.getTag()) == currentSpeed);
            if (textView.isSelected()) {
                textView.setAlpha(1);
                textView.setTextSize(mode == PanelMode.FULLSCREEN ? 16 : 14);
                textView.setTypeface(null, Typeface.BOLD);
                if (mode == PanelMode.FULLSCREEN) {
                    int bounds = (int) DisplayUtils.dp2px(getContext(), 6);
                    // The dot is 6dp square; setCompoundDrawables uses the drawable's existing
                    // bounds, so they must be set before it is attached.
                    indicatorDrawable.setBounds(0, 0, bounds, bounds);
                    textView.setCompoundDrawables(indicatorDrawable, null, new ColorDrawable(),
                            null);
                    textView.setCompoundDrawablePadding((int) DisplayUtils.dp2px(getContext(), 12));
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
            } else {
                // Unselected options are dimmed to 80% opacity and drawn 2sp smaller than the
                // selected one.
                textView.setAlpha(0.8f);
                textView.setTextSize(mode == PanelMode.FULLSCREEN ? 14 : 12);
                textView.setTypeface(null, Typeface.NORMAL);
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Receives the new speed from selectSpeed, and only when it differs from the previous one.
     */
    interface SpeedSelectListener {
        void onSpeedSelected(float speed);
    }

    interface DismissListener {
        void onDismiss();
    }

    /**
     * FULLSCREEN gives the vertical column with a dot indicator; NORMAL and SMALL give the bottom
     * strip with different spacing.
     */
    public enum PanelMode {
        FULLSCREEN,
        NORMAL,
        SMALL
    }
}
