/*
 * Builds and shows the app's custom dialogs, each from its own layout resource, and wires their
 * buttons. Each show method creates a new Dialog and makes its window background transparent; six
 * of them also size the window from AppGlobals.screenWidth, which DeviceUtils.updateScreenSize
 * fills. Button handlers close the dialog and, where the caller passed a listener, forward the
 * click to it; the private helpers hold that logic for the lambda handlers. The rate-us dialog
 * also chains star animations through their end listeners.
 */
package app.netutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.symedor.networktester.R;

public class DialogHelper {
    /**
     * Dismisses first and then forwards the click, so the caller's listener runs with the dialog
     * already closed.
     */
    private static void onYesClicked(Dialog dialog, View.OnClickListener yesListener, View v) {
        dialog.dismiss();
        yesListener.onClick(v);
    }

    /**
     * Only dismisses; no callback reaches the caller for a "no".
     */
    private static void onNoClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Runs the caller's listener before dismissing, the reverse of the yes and OK paths; if the
     * listener throws, the dialog is still showing.
     */
    private static void onBuyClicked(View.OnClickListener buyListener, Dialog dialog, View v) {
        buyListener.onClick(v);
        dialog.dismiss();
    }

    /**
     * Closing the buy offer only dismisses, with no callback.
     */
    private static void onCancelBuyClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The pending notice has nothing to report back, so its button only dismisses.
     */
    private static void onBuyPendingClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Uses cancel rather than dismiss, so any OnCancelListener set on the dialog also runs before
     * it closes.
     */
    private static void onDialogCancelled(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Same order as the yes path: dismiss, then forward the click to the caller's listener.
     */
    private static void onOkClicked(Dialog dialog, View.OnClickListener okListener, View v) {
        dialog.dismiss();
        okListener.onClick(v);
    }

    /**
     * "No thanks" and "later" both only dismiss; the caller cannot tell them apart.
     */
    private static void onNoThanksClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Dismisses without any callback.
     */
    private static void onRateLaterClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Dismisses, then tells the caller the user chose to rate now.
     */
    private static void onRateNowClicked(Dialog dialog, View.OnClickListener rateNowListener, View v) {
        dialog.dismiss();
        rateNowListener.onClick(v);
    }

    /**
     * Returns the shown dialog so the caller can keep it and close it from code later.
     */
    public static Dialog showStopTestingDialog(Context mContext, String title, final View.OnClickListener yesListener) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.dialog_stop_testing);
        // The transparent background is set only when the dialog has a window.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The variable types must match the view types in dialog_stop_testing. A missing id gives
        // null and fails at setText.
        final AppCompatTextView textView = mDialog.findViewById(R.id.dialogTitle);
        final LinearLayout llYes = mDialog.findViewById(R.id.llYes);
        final LinearLayout llNo = mDialog.findViewById(R.id.llNo);
        // The caller's title text is shown as given.
        textView.setText(title);
        // "Yes" closes the dialog and then runs yesListener; "no" only closes it.
        llYes.setOnClickListener(v -> {
            DialogHelper.onYesClicked(mDialog, yesListener, v);
        });
        llNo.setOnClickListener(v -> {
            DialogHelper.onNoClicked(mDialog, v);
        });
        // The dialog is shown before it is returned, so the caller receives it already on screen.
        mDialog.show();
        return mDialog;
    }

    /**
     * Shows appIcon and title and runs yesListener only after a confirmed "yes"; the inline
     * listeners follow the same dismiss-then-forward order as onYesClicked.
     */
    public static void showDeleteDialog(Context mContext, Drawable appIcon, String title, final View.OnClickListener yesListener) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(R.layout.dialog_delete);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final TextView titleTextView = mDialog.findViewById(R.id.dialogTitle);
        final LinearLayout llYes = mDialog.findViewById(R.id.llYes);
        final LinearLayout llNo = mDialog.findViewById(R.id.llNo);
        // The icon view must be an AppCompatImageView in dialog_delete, as the assignment type
        // requires.
        final AppCompatImageView appIconImageView = mDialog.findViewById(R.id.ivAppIcon);
        appIconImageView.setImageDrawable(appIcon);
        titleTextView.setText(title);
        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                yesListener.onClick(v);
            }
        });
        // "No" just dismisses, with no callback.
        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Outside touches do not close this dialog, but the back key still cancels it, since
     * cancelable stays at its default.
     */
    public static void showBuyAdFreeDialog(Context context, final View.OnClickListener buyListener) {
        final Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_buy_adfree);
        mDialog.setCanceledOnTouchOutside(false);
        // The params start as a copy of the window's current attributes, so only the size changes
        // when they are applied.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is overwritten just below.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Integer division trims a tenth of the width: 1080 px gives 1080 - 108 = 972 px,
            // while a screenWidth still at its default 0 gives 0.
            lp.width = AppGlobals.screenWidth - (AppGlobals.screenWidth / 10);
            window.setAttributes(lp);
        }
        // tvCancel only dismisses; tvBuy runs buyListener before dismissing.
        final AppCompatTextView tvCancel = mDialog.findViewById(R.id.tvCancel);
        ((AppCompatTextView) mDialog.findViewById(R.id.tvBuy)).setOnClickListener(v -> {
            // The caller's buy action runs first, then the dialog closes.
            DialogHelper.onBuyClicked(buyListener, mDialog, v);
        });
        tvCancel.setOnClickListener(v -> {
            DialogHelper.onCancelBuyClicked(mDialog, v);
        });
        mDialog.show();
    }

    /**
     * Shows a notice that neither the back key nor an outside touch can close; only its tvBuy
     * button does, and it reports nothing back.
     */
    public static void showBuyAdFreePendingDialog(Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_buy_adfree_pending);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppGlobals.screenWidth - (AppGlobals.screenWidth / 10);
            window.setAttributes(lp);
        }
        // Non-cancelable, so the button below is the only way out.
        mDialog.setCancelable(false);
        ((AppCompatTextView) mDialog.findViewById(R.id.tvBuy)).setOnClickListener(v -> {
            // The click is not forwarded anywhere; the dialog just closes.
            DialogHelper.onBuyPendingClicked(mDialog, v);
        });
        mDialog.show();
    }

    /**
     * The context parameter is final because the "update now" listener uses it to open the Play
     * Store.
     */
    public static void showUpdateDialog(final Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_update_check_playstore);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppGlobals.screenWidth - (AppGlobals.screenWidth / 10);
            window.setAttributes(lp);
        }
        // Both views come from dialog_update_check_playstore and must be TextViews or subclasses.
        final TextView tvUpdateNow = mDialog.findViewById(R.id.tvUpdateNow);
        final TextView tvLater = mDialog.findViewById(R.id.tvLater);
        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is opened first, then the dialog is cancelled; "later" only cancels.
                DeviceUtils.openPlayStore(context);
                mDialog.cancel();
            }
        });
        tvLater.setOnClickListener(v -> {
            DialogHelper.onDialogCancelled(mDialog, v);
        });
        mDialog.show();
    }

    /**
     * Only the OK button or the back key closes it; outside touches are ignored.
     */
    public static void showNoInternetDialog(Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_no_internet);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppGlobals.screenWidth - (AppGlobals.screenWidth / 10);
            window.setAttributes(lp);
        }
        // OK only dismisses; no listener is passed in here.
        final AppCompatButton btnOk = mDialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Returns the dialog for later closing. It is non-cancelable, so only its two buttons close
     * it: OK dismisses and then runs ok, Cancel just dismisses.
     */
    public static Dialog showNoWifiDialog(Context context, View.OnClickListener ok) {
        final Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_no_wifi);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppGlobals.screenWidth - (AppGlobals.screenWidth / 10);
            window.setAttributes(lp);
        }
        // Both buttons must be AppCompatButtons in dialog_no_wifi.
        final AppCompatButton btnOk = mDialog.findViewById(R.id.btnOk);
        final AppCompatButton btnCancel = mDialog.findViewById(R.id.btnCancel);
        // The caller's ok listener runs after the dialog has closed.
        btnOk.setOnClickListener(v -> {
            DialogHelper.onOkClicked(mDialog, ok, v);
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        return mDialog;
    }

    /**
     * Closed by the ivClose image or the back key; outside touches are ignored.
     */
    public static void showInternetConnectionDialog(Context context) {
        final Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = AppGlobals.screenWidth - (AppGlobals.screenWidth / 10);
            window.setAttributes(lp);
        }
        // The close control is an image view, not a button, and it has no callback.
        final AppCompatImageView ivClose = mDialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Shows the rate prompt with five star images that appear and animate one after another. Only
     * "rate now" reaches the caller; "later" and "no thanks" just close it.
     */
    public static void showRateUsDialog(Context context, View.OnClickListener rateNowListener) {
        final Dialog mDialog = new Dialog(context);
        mDialog.setContentView(R.layout.dialog_for_rate_us);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The no-thanks view uses the id tvNoThanx as it stands in the layout.
        final TextView tvLater = mDialog.findViewById(R.id.tvLater);
        final TextView tvNoThanks = mDialog.findViewById(R.id.tvNoThanx);
        final TextView tvRateNow = mDialog.findViewById(R.id.tvRateNow);
        final ImageView ivRate1 = mDialog.findViewById(R.id.ivRate1);
        final ImageView ivRate2 = mDialog.findViewById(R.id.ivRate2);
        final ImageView ivRate3 = mDialog.findViewById(R.id.ivRate3);
        final ImageView ivRate4 = mDialog.findViewById(R.id.ivRate4);
        final ImageView ivRate5 = mDialog.findViewById(R.id.ivRate5);
        // Each Animation object holds a single listener, so each step of the chain needs its own
        // instance.
        Animation animationEnterLeft = AnimationUtils.loadAnimation(context, R.anim.enter_from_left);
        Animation animationRotate = AnimationUtils.loadAnimation(context, R.anim.object_rotate);
        Animation animationRotateReverse = AnimationUtils.loadAnimation(context, R.anim.object_rotate_reverse);
        // A second instance of object_rotate is needed because its listener must start a different
        // next step than animationRotate's.
        Animation animationRotate2 = AnimationUtils.loadAnimation(context, R.anim.object_rotate);
        Animation animationEnterRight = AnimationUtils.loadAnimation(context, R.anim.enter_from_right);
        // animationZoom is one shared instance that each finished star plays in turn. It has no
        // listener, so nothing follows the last zoom.
        Animation animationZoom = AnimationUtils.loadAnimation(context, R.anim.ad_zoom);
        // Each star's animation starts the next one when it ends
        ivRate1.setVisibility(View.VISIBLE);
        // Clearing first stops anything still running on the view before the entrance starts.
        ivRate1.clearAnimation();
        ivRate1.startAnimation(animationEnterLeft);
        // Attaching the listener right after startAnimation is in time, because the animation runs
        // only once the view is drawn, after show.
        animationEnterLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Star 1 has entered, so it zooms and star 2 becomes visible and rotates in.
                DialogHelper.chainAnimation(ivRate1, ivRate2, animationZoom, animationRotate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationRotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Star 2 is done, so it zooms and star 3 rotates in the reverse direction.
                DialogHelper.chainAnimation(ivRate2, ivRate3, animationZoom, animationRotateReverse);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationRotateReverse.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Star 3 is done, so it zooms and star 4 starts the second rotate instance.
                DialogHelper.chainAnimation(ivRate3, ivRate4, animationZoom, animationRotate2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationRotate2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Star 4 is done, so it zooms and star 5 enters from the right.
                DialogHelper.chainAnimation(ivRate4, ivRate5, animationZoom, animationEnterRight);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationEnterRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The final step: star 5 zooms and starts no further animation.
                ivRate5.startAnimation(animationZoom);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // "Later" and "no thanks" only dismiss; neither records the choice or calls the caller.
        tvLater.setOnClickListener(v -> {
            DialogHelper.onRateLaterClicked(mDialog, v);
        });
        tvNoThanks.setOnClickListener(v -> {
            DialogHelper.onNoThanksClicked(mDialog, v);
        });
        // The only button that forwards the click, after the dialog is dismissed.
        tvRateNow.setOnClickListener(v -> {
            DialogHelper.onRateNowClicked(mDialog, rateNowListener, v);
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Replays currentAnimation on the star that just finished and starts nextAnimation on the next
     * star. The nextAnimation's own end listener then continues the chain.
     */
    private static void chainAnimation(ImageView currView, ImageView nextView, Animation currentAnimation, Animation nextAnimation) {
        // clearAnimation drops the animation just finished before the zoom is started on the same
        // view.
        currView.clearAnimation();
        currView.startAnimation(currentAnimation);
        // The next star is made visible right before it animates, so it does not appear before its
        // turn.
        nextView.setVisibility(View.VISIBLE);
        nextView.clearAnimation();
        nextView.startAnimation(nextAnimation);
    }
}
