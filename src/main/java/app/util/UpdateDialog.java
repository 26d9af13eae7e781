/*
 * Shows a modal update prompt through AnyLayer over a tinted background, and the back key cannot
 * close it. The update button calls CommonUtils.handleUpdate and then dismisses the prompt, while
 * the close icon only dismisses it.
 */
package app.util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;

public class UpdateDialog {

    public static void showUpdateDialog(Activity activity) {

        AnyLayer.with(activity).contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .onClick(R.id.btn_update, (layer, v) -> {
                    CommonUtils.handleUpdate(activity);
                    layer.dismiss();
                })
                .onClick(R.id.iv_data_error_close, (layer, v) -> {
                    layer.dismiss();
                })
                .show();
    }

}
