/*
 * A TextView that wraps the text passed to setText in a LineHeightSpan, which pulls each line's
 * ascent and descent toward the glyphs' measured bounds and trims the extra space the font
 * reserves above and below. setText runs excludeFontPadding before handing the result to the
 * superclass, so the span is attached to the text before the superclass lays it out.
 */
package com.lannorio.ui.alipaysimulation;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.LineHeightSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ExcludeFontPaddingTextView extends AppCompatTextView {
        public ExcludeFontPaddingTextView(Context context) {
                this(context, null);
        }

        public ExcludeFontPaddingTextView(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
        }

        public ExcludeFontPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
        }

        /**
         * Returns null for null so the superclass handles missing text as usual; otherwise copies
         * the content into a new builder with one span over its full length.
         */
        private CharSequence excludeFontPadding(CharSequence content) {
                if (content == null) {
                        return null;
                }

                final SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                final LineHeightSpan span = new LineHeightSpan() {
                        @Override
                        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
                                final Rect bound = new Rect();
                                final TextPaint paint = getPaint();

                                // Bounds are measured over the whole text passed in, using the
                                // view's current paint.
                                paint.getTextBounds(text.toString(), 0, text.length(), bound);

                                final int fontHeight = fm.descent - fm.ascent;
                                // The height to keep is the text size in pixels, or the ink height
                                // if that is taller.
                                final int textHeight = Math.max((int) getTextSize(), bound.bottom - bound.top);

                                final int topDiff = Math.abs(fm.ascent - bound.top);
                                final int bottomDiff = fm.descent - bound.bottom;
                                // diff is the smaller of the gaps between the font metrics and the
                                // ink, at the top or the bottom.
                                final int diff = Math.min(topDiff, bottomDiff);

                                // Example: ascent -40, descent 10, text size 36 and bounds top
                                // -30, bottom 8 give fontHeight 50, textHeight 38, padding 6,
                                // topDiff 10, bottomDiff 2 and diff 2; 6 is not below 2, so the
                                // bottom branch sets descent 8 and ascent -30.
                                final int adjustedPadding = (fontHeight - textHeight) / 2;
                                // If the even trim fits inside both gaps it is applied to both
                                // sides; otherwise the metrics snap to the ink edge on the side
                                // with the smaller gap and keep textHeight.
                                if (adjustedPadding < diff) {
                                        fm.ascent += adjustedPadding;
                                        fm.descent -= adjustedPadding;
                                } else {
                                        if (topDiff < bottomDiff) {
                                                fm.ascent = bound.top;
                                                fm.descent = fm.ascent + textHeight;
                                        } else {
                                                fm.descent = bound.bottom;
                                                fm.ascent = fm.descent - textHeight;
                                        }
                                }
                        }
                };

                ssb.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ssb;
        }

        @Override
        public void setText(CharSequence text, TextView.BufferType type) {
                super.setText(excludeFontPadding(text), type);
        }
}
