/*
 * Shows a progress dialog built from custom_alipay_progress_dialog_layout and sets its window
 * gravity to center. The one-argument constructor applies the background-dim dialog style; the
 * two-argument one accepts any style.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lannorio.android.R;

public class AlipayProgressDialog extends Dialog {

    public AlipayProgressDialog(Context context) {
        this(context, R.style.OasisTheme_AlipaySimulation_Dialog_BackgroundDim);
    }

    public AlipayProgressDialog(Context context, int style) {
        super(context, style);
        setContentView(R.layout.custom_alipay_progress_dialog_layout);
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
    }

}
