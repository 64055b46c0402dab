/*
 * Checks runtime permissions and shows modal permission dialogs. The check helpers ask
 * ContextCompat about each permission in array order and stop at the first one not granted. Both
 * dialog builders set their window width to the screen width minus a tenth of it and make the
 * dialog non-cancelable. Each button closes its dialog before calling the caller's listener. Only
 * showExternalPermissionDialog keeps its dialog in the static field, which dismissDialog closes
 * and clears.
 */
package app.netutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.logging.Logger;

import com.symedor.networktester.R;

public class PermissionHelper {
    /**
     * Holds the dialog last shown by showExternalPermissionDialog. Because it is static, it is
     * shared by all callers and activities until dismissDialog sets it back to null.
     */
    private static Dialog dialog;

    /**
     * Returns the first permission in array order that is not granted. It returns an empty string
     * when all are granted or the array is empty.
     */
    private static String getFirstDeniedPermission(final Context context, final String[] permissions) {
        for (final String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    public static boolean hasPermission(final Context context, final String permission) {
       return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when some permission is still denied and the activity reports that a rationale
     * should be shown for the first such permission. Always false below API 23.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        boolean shouldShow = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = PermissionHelper.getFirstDeniedPermission(activity, permissions);
            shouldShow = !TextUtils.isEmpty(permission) && activity.shouldShowRequestPermissionRationale(permission);
        }
        return shouldShow;
    }

    /**
     * An empty array returns true, since the loop never finds a denied permission.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Can be called when nothing is showing, and then only logs and clears the field. Exceptions
     * are printed, not thrown.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            Logger.log("hideDialogWhenDeniedPermission","dismiss");

            dialog = null;
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result comes back to the activity's permission-result callback with this requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Builds and shows a new dialog on every call and does not store it in the static field, so
     * dismissDialog cannot close it. The caller gets it back to dismiss it.
     */
    public static Dialog showPermissionDialog(Activity activity, String message, View.OnClickListener onAllow, View.OnClickListener onSkip) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_permission_for_usage_state);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Replaces the MATCH_PARENT width set above. Example: a screen width of 1080 gives
            // 1080 - 108 = 972.
            lp.width = AppGlobals.screenWidth - (AppGlobals.screenWidth / 10);
            window.setAttributes(lp);
        }

        LinearLayout llAllow = dialog.findViewById(R.id.llAllow);
        LinearLayout llSkip = dialog.findViewById(R.id.llSkip);
        TextView tvMsg = dialog.findViewById(R.id.tvPermissionMsg);
        tvMsg.setText(message);

        // With cancel turned off, back presses and outside touches do not close it, so it closes
        // through the two buttons or through code that holds the returned reference.
        dialog.setCancelable(false);
        llAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onAllow.onClick(v);
            }
        });
        llSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSkip.onClick(v);
            }
        });
        dialog.show();
        return dialog;
    }

    public static void showExternalPermissionDialog(Activity activity, String message, String purposeMessage, View.OnClickListener onAllow, View.OnClickListener onSkip) {
           // Dismisses any dialog it held before, then replaces the stored reference. The buttons
           // close their own dialog, whatever the field holds by then.
           dismissDialog();
           final Dialog shownDialog = dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_external_permisions);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Uses the same width rule as showPermissionDialog: the screen width minus a tenth.
            lp.width = AppGlobals.screenWidth - (AppGlobals.screenWidth /10);
            window.setAttributes(lp);
        }
        TextView tvAllow = dialog.findViewById(R.id.tvAllow);
        TextView tvSkip = dialog.findViewById(R.id.tvSkip);
        TextView tvMsg = dialog.findViewById(R.id.tvPermissionMsg);
        TextView tvPurposeMsg = dialog.findViewById(R.id.tvPurposePermissionMsg);
        tvMsg.setText(message);
        tvPurposeMsg.setText(purposeMessage);
        // Like the other dialog, only the two buttons close it from the UI.
        dialog.setCancelable(false);
        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
                onAllow.onClick(v);
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
                onSkip.onClick(v);
            }
        });
        // Unlike showPermissionDialog, nothing is returned, so code outside the buttons reaches
        // this dialog only through the static field.
        dialog.show();
    }
}
