package com.ss.android.bytedcert.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ss.android.bytedcert.view.CircleInsideBgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CertHelpersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void screenSizesTheCircleTheCentreRectAndHashes() {
        assertEquals(720, ScreenUtils.getScreenWidth(activity));
        assertEquals(1280, ScreenUtils.getRealScreenHeight(activity));
        assertEquals(6f, ScreenUtils.dpToPx(activity, 3), 0f);
        assertEquals(0.75910366f * 720 / 2, ScreenUtils.getCircleRadius(activity), 0.001f);
        ShadowSystemProperties.override("ro.test_harness", "1");
        assertEquals(0.375f * 720, ScreenUtils.getCircleRadius(activity), 0.001f);
        assertEquals(new RectF(306, 206, 694, 594), ScreenUtils.getCenterRect(activity, 500, 400, 400, 400));

        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                HashUtils.sha256("abc".getBytes(StandardCharsets.UTF_8)));
        assertEquals("00ff0a", HashUtils.bytesToHex(new byte[] {0, -1, 10}));

        TextView agreement = new TextView(activity);
        ScreenUtils.setClickableText(agreement, "I agree to the terms", "terms", null, (View v) -> { });
        Spanned text = (Spanned) agreement.getText();
        ForegroundColorSpan colour = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFE2C55, colour.getForegroundColor());
        assertEquals("terms", text.subSequence(text.getSpanStart(colour), text.getSpanEnd(colour)).toString());
    }

    @Test
    public void theViewIsSquareAndDrawsItsBandAtTheCircleTop() {
        CircleInsideBgView view = new CircleInsideBgView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredHeight());
        view.layout(0, 0, 300, 300);
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        float radius = ScreenUtils.getCircleRadius(activity);
        assertEquals(radius, drawn.getDrawnCircle(0).radius, 0f);
        int top = (int) (150 - radius);
        assertEquals(new RectF(0, top, 300, top + 80), drawn.getDrawnRect(0).rect);
        assertEquals(0x99000000, drawn.getDrawnRect(0).paint.getColor());
        assertEquals(new RectF(0, top + 80, 300, (int) (150 + radius)), drawn.getDrawnRect(1).rect);
    }
}
