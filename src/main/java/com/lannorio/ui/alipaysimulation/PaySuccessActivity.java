/*
 * Shows the paid amount and card, plus four random offer rows taken from the "welfare_list" array
 * in welfare.json through AssetsTool. onCreate first fills the fixed views and points both buttons
 * at PaySuccessQmfActivity. It then picks four distinct indices with pickRandomIndices, shuffles
 * their order, and builds each row in code with createWelfareRow, placing createDivider lines
 * between rows. All sizes pass through toPx, which converts dp to pixels. If AssetsTool is
 * missing, the data is not a list, or there are fewer than four entries, the offer list stays
 * empty.
 */
package com.lannorio.ui.alipaysimulation;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.Logger.Logger;
import com.lannorio.android.AssetsTool;
import com.lannorio.android.R;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class PaySuccessActivity extends AppCompatActivity {

    /**
     * Builds a 68dp row from a map with the keys icon, highlight_msg, title, tag, description and
     * button_text. The top line holds the number, unit and title; the bottom line holds the tag
     * and description; a button sits at the end. Later views position themselves against earlier
     * views' generated ids, so each id must be set before the next view adds its RIGHT_OF rule.
     */
    private RelativeLayout createWelfareRow(Map map) {
        RelativeLayout outLayout = new RelativeLayout(this);
        outLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(68)));

        int iconResid;
        {
            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(toPx(40), toPx(40));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(toPx(10), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            String resName = (String)map.get("icon");
            // Looks up the drawable by name at runtime; getIdentifier returns 0 when no drawable
            // has that name.
            int resid = getResources().getIdentifier(resName, "drawable", getPackageName());
            imageView.setImageResource(resid);
            iconResid = View.generateViewId();
            imageView.setId(iconResid);
            outLayout.addView(imageView);
        }

        String lastText;
        String puText;
        {
            // A trailing '元' or '个' is split off into a smaller unit view. For example, "5元"
            // becomes "5" at 18sp and "元" at 16sp, while "VIP" keeps all its text and leaves the
            // unit empty. A missing or empty value leaves both parts empty.
            lastText = (String) map.get("highlight_msg");
            if (lastText != null && lastText.length() > 0) {
                if (lastText.charAt(lastText.length() - 1) == '元') {
                    lastText = lastText.substring(0, lastText.length() - 1);
                    puText = "元";
                } else if (lastText.charAt(lastText.length() - 1) == '个') {
                    lastText = lastText.substring(0, lastText.length() - 1);
                    puText = "个";
                } else {
                    puText = "";
                }
            } else {
                lastText = "";
                puText = "";
            }
        }

        int last_id;
        {
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(toPx(10), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, iconResid);
            // ALIGN_TOP with the icon places the top line level with the icon's top edge.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, iconResid);
            textView.setLayoutParams(layoutParams);
            textView.setText(lastText);
            textView.setTextColor(0xFFFF3B30);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setIncludeFontPadding(false);
            last_id = View.generateViewId();
            textView.setId(last_id);
            outLayout.addView(textView);
        }

        {
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(toPx(1), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, last_id);
            // Baseline alignment keeps the 16sp unit sitting on the same line as the 18sp number.
            layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, last_id);
            textView.setLayoutParams(layoutParams);
            textView.setText(puText);
            textView.setTextColor(0xFFFF3B30);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setIncludeFontPadding(false);
            // last_id now points at the unit view, which the title follows even when the unit is
            // empty.
            last_id = View.generateViewId();
            textView.setId(last_id);
            outLayout.addView(textView);
        }

        {
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 5dp gap is added only when a number or unit precedes the title; otherwise the
            // title sits right after the empty views.
            if (!lastText.equals("") || !puText.equals("")) {
                layoutParams.setMargins(toPx(5), 0, 0, 0);
            }
            layoutParams.addRule(RelativeLayout.RIGHT_OF, last_id);
            layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, last_id);
            textView.setLayoutParams(layoutParams);
            textView.setText((String) map.get("title"));
            textView.setIncludeFontPadding(false);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            outLayout.addView(textView);
        }

        CharSequence tagText;
        {
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(toPx(10), 0, 0, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, iconResid);
            // ALIGN_BOTTOM with the icon places the tag line level with the icon's bottom edge.
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconResid);
            textView.setLayoutParams(layoutParams);
            textView.setText((String) map.get("tag"));
            // The tag text is kept so the description's margin uses the same empty test as the
            // badge background.
            tagText = textView.getText();
            if (!(textView.getText().equals(""))) {
                textView.setBackgroundResource(R.drawable.tv_tag_background);
            }
            textView.setIncludeFontPadding(false);
            textView.setTextColor(0xFFFF6430);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            last_id = View.generateViewId();
            textView.setId(last_id);
            outLayout.addView(textView);
        }

        {
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!(tagText.equals(""))) {
                layoutParams.setMargins(toPx(5), 0, 0, 0);
            }
            layoutParams.addRule(RelativeLayout.RIGHT_OF, last_id);
            layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, last_id);
            textView.setLayoutParams(layoutParams);
            textView.setText((String) map.get("description"));
            textView.setTextColor(0xFF999999);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setIncludeFontPadding(false);
            outLayout.addView(textView);
        }

        {
            TextView textView = new TextView(this);
            // A fixed 57x25dp label at the end, centered vertically; no click listener is
            // attached.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(toPx(57), toPx(25));
            layoutParams.setMargins(0, 0, toPx(10), 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textView.setLayoutParams(layoutParams);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER);
            textView.setText((String) map.get("button_text"));
            textView.setTextColor(0xFFFFFFFF);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setBackgroundResource(R.drawable.pay_success_background_red);
            outLayout.addView(textView);
        }

        return outLayout;
    }

    /**
     * A 1px line. The 60dp start inset equals the 10dp icon margin plus the 40dp icon plus the
     * 10dp text margin, so the line starts under the text column.
     */
    private View createDivider() {
        View view = new View(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(toPx(60), 0, toPx(10), 0);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(0xFFF5F5F5);
        return view;
    }

    /**
     * Fisher–Yates shuffle: it walks i from the array length down to 2 and swaps slot i-1 with a
     * random slot below i, so every order is equally likely.
     */
    private void shuffle(int[] arr) {
        Random rand = new Random();
        for (int i = arr.length; i > 1; i--) {
            swap(arr, i - 1, rand.nextInt(i));
        }
    }

    private void swap(int[] arr, int i, int j) {
        if (i != j) {
            int temp = arr[i];
            arr[i] = arr[j];
            arr[j] = temp;
        }
    }

    /**
     * Returns count distinct indices in [0, n) in ascending order, or null when count < 1 or n <
     * count. It draws at most half of the slots at random: if it drew count slots they are the
     * answer, otherwise the undrawn slots are. For n=10, count=4 it marks 4 and returns them; for
     * n=5, count=4 it marks 1 and returns the other 4; for n=count it marks none and returns all.
     */
    private int[] pickRandomIndices(int n, int count) {
        if (count < 1 || n < count) {
            return null;
        }
        boolean[] marked = new boolean[n];
        for (int i = 0; i < n; i++) {
            marked[i] = false;
        }
        Random rand = new Random();

        int iterationCount = Math.min(count, n - count);
        // i only advances on a new mark, so duplicate draws are retried. With at most half the
        // slots marked, each draw succeeds with probability at least one half.
        for (int i = 0; i < iterationCount; ) {
            int index = rand.nextInt(n);
            if (!marked[index]) {
                marked[index] = true;
                i++;
            }
        }

        int[] out = new int[count];
        int index = 0;
        if (iterationCount == count) {
            for (int i = 0; i < n; i++) {
                if (marked[i]) {
                    out[index] = i;
                    index++;
                }
            }
        } else {
            for (int i = 0; i < n; i++) {
                if (!marked[i]) {
                    out[index] = i;
                    index++;
                }
            }
        }
        return out;
    }

    /**
     * Scales dp by the display density and truncates; at density 2.75, 40dp becomes 110px and 1dp
     * becomes 2px.
     */
    private int toPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Both buttons lead to the same screen.
     */
    private void onCompleteClick(View v) {
        goToSuccessQmf();
    }

    private void onDetailClick(View v) {
        goToSuccessQmf();
    }

    protected void goToSuccessQmf() {
        Intent myIntent = new Intent(PaySuccessActivity.this, PaySuccessQmfActivity.class);
        startActivity(myIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_pay_success);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        View orderpay_amount = findViewById(R.id.pay_success_amount);
        ((TextView) orderpay_amount).setText(AlipaySimulationAgent.payAmount);

        TextView tv_amount_1 = findViewById(R.id.pay_success_amount_1);
        tv_amount_1.setText("￥" + AlipaySimulationAgent.payAmount);

        TextView tv_card = findViewById(R.id.pay_success_card);
        tv_card.setText(AlipaySimulationAgent.payCard);

        View btn1 = findViewById(R.id.pay_success_complete);
        btn1.setOnClickListener(v -> onCompleteClick(v));
        btn1 = findViewById(R.id.pay_success_complete_1);
        btn1.setOnClickListener(v -> onDetailClick(v));

        // Returning here leaves the offer list empty, but the buttons are already wired, so the
        // screen still works.
        AssetsTool assetTool = AssetsTool.getInstance();
        if (assetTool == null) {
            Logger.w("PaySuccessActivity", "assetsTool is null!");
            return;
        }

        Object welfareListObject = assetTool.loadJsonObject("welfare.json").get("welfare_list");
        if (welfareListObject instanceof List) {
            List welfareList = (List) welfareListObject;
            final int totalCount = welfareList.size();
            final int viewCount = 4;
            // With fewer than four entries nothing is shown; the null check covers
            // pickRandomIndices' own limit.
            if (totalCount >= viewCount) {
                int[] rands = pickRandomIndices(totalCount, viewCount);
                if (rands == null) {
                    return;
                }
                // pickRandomIndices returns indices in ascending order; without this shuffle the
                // rows would always appear in file order.
                shuffle(rands);

                LinearLayout layout = findViewById(R.id.pay_success_welfare_list);
                for (int i = 0; i < viewCount; ++i) {
                    // Each list entry must be a JSON object that loads as a Map.
                    RelativeLayout relativeLayout = createWelfareRow((Map) welfareList.get(rands[i]));
                    layout.addView(relativeLayout);
                    // Four rows get three dividers; none follows the last row.
                    if (i != viewCount - 1) {
                        layout.addView(createDivider());
                    }
                }
            }
        } else {
            Logger.w("PaySuccessActivity", "welfareListObject is not instance of list!");
        }
    }
}
