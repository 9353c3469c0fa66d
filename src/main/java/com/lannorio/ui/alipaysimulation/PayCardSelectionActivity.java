/*
 * Shows a bottom sheet that lists the cards from AlipaySimulationAgent's parallel type and code
 * arrays, builds one row and one divider per card in code, and marks the current selection with a
 * check icon. Tapping a row writes its index back to AlipaySimulationAgent.cardSelection and
 * closes the sheet, so the choice is shared through that static field instead of a result Intent.
 * createCardItem records each row's generated view id and its check icon's id in two lists whose
 * positions match the card index, and onCreate relies on that to find them again. The two
 * small-charge text views show pocketMoney.
 */
package com.lannorio.ui.alipaysimulation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannorio.android.R;

import java.util.ArrayList;
import java.util.List;

public class PayCardSelectionActivity extends AppCompatActivity {

    /**
     * Indexed by a card's type from payCardType, in step with cardNames; only types 0 to 5 have an
     * entry.
     */
    private final int cardIconIds[] = {
            R.drawable.oasis_ui_alipay_input_password_zhaoshang_bank,
            R.drawable.oasis_ui_alipay_input_password_jianshe_bank,
            R.drawable.oasis_ui_alipay_input_password_guangda_bank,
            R.drawable.oasis_ui_alipay_input_password_gongshang_bank,
            R.drawable.oasis_ui_alipay_input_password_nongye_bank,
            R.drawable.oasis_ui_alipay_input_password_youzheng_bank,
    };

    private final int checkIconId = R.drawable.gouxuan;

    /**
     * Same order as cardIconIds, so one type index picks both the icon and the label.
     */
    private final String cardNames[] = {
            "招商银行储蓄卡",
            "中国建设银行储蓄卡",
            "中国光大银行储蓄卡",
            "中国工商银行储蓄卡",
            "中国农业银行储蓄卡",
            "中国邮政储蓄银行储蓄卡",
    };

    /**
     * Filled in card order by createCardItem, so index i holds the ids for card i; every row must
     * be built before these lists are read.
     */
    private final List<Integer> cardLayoutIds = new ArrayList<>();
    private final List<Integer> checkViewIds = new ArrayList<>();

    /**
     * Example: 20 dp at density 2.625 is 52.5, and the cast truncates it to 52 px.
     */
    private int dpToPx(int dp) {
        Resources resources = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Builds one row with the icon at the left, the name and code text at 60 dp and a hidden check
     * icon at the end. The generated ids are appended to the two lists as a side effect, so the
     * order of calls fixes each row's index.
     */
    private View createCardItem(final int cardTypeId, final int cardCode) {
        RelativeLayout layout = new RelativeLayout(this);
        ViewGroup.LayoutParams layoutLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layout.setLayoutParams(layoutLayoutParams);
        layout.setPadding(0, dpToPx(16), 0, dpToPx(16));

        ImageView imageCard = new ImageView(this);
        {
            RelativeLayout.LayoutParams cardImageLayoutParams = new RelativeLayout.LayoutParams(dpToPx(20), dpToPx(20));
            cardImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            cardImageLayoutParams.setMargins(dpToPx(20), 0, 0, 0);
            imageCard.setLayoutParams(cardImageLayoutParams);
            imageCard.setImageResource(cardIconIds[cardTypeId]);
        }
        layout.addView(imageCard);

        TextView textCardType = new TextView(this);
        {
            RelativeLayout.LayoutParams cardTypeLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            cardTypeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            cardTypeLayoutParams.setMargins(dpToPx(60), 0, 0, 0);
            textCardType.setLayoutParams(cardTypeLayoutParams);
            // Example: type 0 with code 1234 shows the first entry of cardNames followed by
            // (1234).
            textCardType.setText(cardNames[cardTypeId] + "(" + cardCode + ")");
            textCardType.setTextColor(0xff000000);
            textCardType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        layout.addView(textCardType);

        ImageView check = new ImageView(this);
        {
            RelativeLayout.LayoutParams checkLayoutParams = new RelativeLayout.LayoutParams(dpToPx(20), dpToPx(20));
            checkLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            checkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            checkLayoutParams.setMargins(0, 0, dpToPx(20), 0);
            // Starts invisible; onCreate shows only the selected row's check.
            check.setVisibility(View.INVISIBLE);
            check.setLayoutParams(checkLayoutParams);
            check.setImageResource(checkIconId);
            int id = View.generateViewId();
            check.setId(id);
            checkViewIds.add(id);
        }
        layout.addView(check);

        int layoutId = View.generateViewId();
        layout.setId(layoutId);
        cardLayoutIds.add(layoutId);

        return layout;
    }

    private View createDivider() {
        View divider = new View(this);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1
        );
        // The 60 dp start margin lines the divider up with the card name text instead of the icon.
        params.setMargins(dpToPx(60), 0, dpToPx(20), 0);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(0xffededed);
        return divider;
    }

    /**
     * Must run before setContentView, because requestFeature throws once content is set. It sizes
     * the window to the display width with wrap-content height and bottom gravity, so the window
     * sits as a sheet at the bottom of the screen.
     */
    private void setupWindow() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = width;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setGravity(Gravity.BOTTOM);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade replaces the default transition whenever the sheet closes, whether from a row
        // tap, the arrow or Back.
        overridePendingTransition(R.anim.oasis_ui_fade_in, R.anim.oasis_ui_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.oasis_ui_alipay_simulation_activity_pay_card_selection);

        TextView smallChargeText = (TextView) findViewById(R.id.oasis_ui_alipay_simulation_text_small_charge);
        TextView smallChargeInfo = (TextView) findViewById(R.id.oasis_ui_alipay_simulation_info_small_charge);

        smallChargeText.setText("零钱(剩余￥" + AlipaySimulationAgent.pocketMoney + ")");
        smallChargeInfo.setText("零钱不足，剩余" + AlipaySimulationAgent.pocketMoney + "元");


        LinearLayout placeHolder = (LinearLayout) findViewById(R.id.pay_card_selection_list);

        // Each row pairs payCardType[i] with payCardCode[i], so both arrays are expected to have
        // the same length.
        assert AlipaySimulationAgent.payCardType.length == AlipaySimulationAgent.payCardCode.length;

        // Each card adds a row and then a divider, so the list also ends with a divider.
        for (int i = 0; i < AlipaySimulationAgent.payCardType.length; i++) {
            placeHolder.addView(createCardItem(AlipaySimulationAgent.payCardType[i], AlipaySimulationAgent.payCardCode[i]));
            placeHolder.addView(createDivider());
        }

        // pay() starts each payment at its first card.
        findViewById(checkViewIds.get(AlipaySimulationAgent.cardSelection)).setVisibility(View.VISIBLE);
        for (int i = 0; i < AlipaySimulationAgent.payCardType.length; i++) {
            final int position = i;
            // position is a final copy of i, so each listener captures its own index.
            findViewById(cardLayoutIds.get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Written to the shared static field before closing, so the new index outlives
                    // this activity.
                    AlipaySimulationAgent.cardSelection = position;
                    // The check icons are updated even though finish() follows, which keeps the
                    // rows consistent while the fade runs.
                    for (int j = 0; j < AlipaySimulationAgent.payCardType.length; j++) {
                        if (j == position) {
                            findViewById(checkViewIds.get(j)).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(checkViewIds.get(j)).setVisibility(View.INVISIBLE);
                        }
                    }
                    finish();
                }
            });
        }

        // The arrow closes the sheet without changing cardSelection.
        ImageView hideCardDialog = (ImageView) findViewById(R.id.oasis_ui_alipay_simulation_image_arrow_down);
        hideCardDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
