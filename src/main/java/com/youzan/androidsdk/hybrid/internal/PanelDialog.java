/*
 * Shows a bottom panel: subclasses supply the content, which is pinned to the bottom of a
 * full-window RelativeLayout under a transparent, clickable mask that fills the space above it.
 * Showing slides the first child of the window's decor view up from below the screen. Cancelling
 * through the back key, a mask tap, an outside touch or cancel() first slides it down, and the end
 * callback of that hide animation performs the real cancel. The animating flag, driven by that
 * animation, decides whether cancel() animates or closes at once. A PanelActionCallback learns of
 * cancel and dismiss through listener wrappers that hold the dialog and the callback weakly.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public abstract class PanelDialog extends Dialog
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener,
        Animation.AnimationListener {
    /**
     * Both animations run on this view; when it is null, show and cancel act at once without
     * animation.
     */
    private final View contentView;
    private Animation showAnimation;
    private Animation hideAnimation;
    private RelativeLayout container;
    private PanelActionCallback callback;
    private CancelListenerWrapper cancelListener;
    private DismissListenerWrapper dismissListener;

    /**
     * 内容视图执行滑动消失动画期间为 true，此时 {@link #cancel()} 直接关闭对话框
     * 动画执行完毕 {@link Animation.AnimationListener#onAnimationEnd(Animation)} 将此值置为 false
     */
    private boolean animating = false;

    /**
     * The Activity check in init runs after setupContent, so a non-Activity context throws
     * IllegalArgumentException only after createContentView has already been called.
     */
    public PanelDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        contentView = findContentView();
        init(context);
    }

    private void init(Context context) {

        setupAnimations(context);

        setupWindow();

        setupContent(context);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        } else {
            throw new IllegalArgumentException("Activity context should be offered when create PanelDialog");
        }
    }

    private void setupAnimations(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // Both translations use the full screen height in pixels as the y offset, so the panel
        // starts or ends one screen below its resting place; showing takes 500 ms and hiding takes
        // 150 ms.
        showAnimation = new TranslateAnimation(0, 0, dm.heightPixels, 0);
        hideAnimation = new TranslateAnimation(0, 0, 0, dm.heightPixels);

        // Only the hide animation reports to this dialog, so its start and end alone drive the
        // animating flag and the final cancel.
        hideAnimation.setAnimationListener(this);
        showAnimation.setDuration(500);
        hideAnimation.setDuration(150);
        cancelListener = new CancelListenerWrapper(this);
        dismissListener = new DismissListenerWrapper(this);
    }

    private void setupWindow() {
        // Opaque black with alpha 0xb3, which is 179 of 255 or about 70%, dims whatever lies
        // behind the panel.
        Drawable background = new ColorDrawable(0xff000000);
        background.setAlpha(0xb3);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(background);
        }
        // Outside touches call cancel(), which here plays the hide animation first.
        setCanceledOnTouchOutside(true);
    }

    private void setupContent(Context context) {
        container = new RelativeLayout(context);
        container.setFocusable(true);

        // A null result leaves the container empty: there is no mask and no content, so only the
        // back key or an outside touch can close the dialog.
        View createdContent = createContentView(context, container);

        if (createdContent != null) {
            // The generated id lets the mask be laid out ABOVE the content.
            createdContent.setId(UiHelper.ViewUtils.generateId());
            RelativeLayout.LayoutParams contentLayout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            View maskView = createMaskView(context);
            maskView.setOnClickListener(this);
            RelativeLayout.LayoutParams maskLayout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            maskLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The mask stretches from the top edge down to the top of the content, and a tap on it
            // reaches onClick with a non-null view, which cancels.
            maskLayout.addRule(RelativeLayout.ABOVE, createdContent.getId());

            container.addView(maskView, maskLayout);

            // If the subclass already attached the view, only its layout params are replaced,
            // because adding a view that has a parent throws.
            if (createdContent.getParent() != null) {
                createdContent.setLayoutParams(contentLayout);
            } else {
                container.addView(createdContent, contentLayout);
            }
            onContentAttached(createdContent);
        }
    }

    private View createMaskView(Context context) {
        View maskView = new View(context);
        maskView.setClickable(true);
        maskView.setId(UiHelper.ViewUtils.generateId());
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        maskView.setBackgroundDrawable(colorDrawable);
        maskView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return maskView;
    }

    protected void onContentAttached(View contentView) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container built in the constructor becomes the window's content only here, when the
        // dialog is first created.
        setContentView(container);
    }

    @Override
    public void onClick(View v) {
        // A null view dismisses at once without a cancel event. Any real view, such as the mask,
        // cancels with the slide-down animation.
        if (v == null) {
            dismiss();
        } else {
            cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key always goes through the animated cancel() and is reported as
                // handled.
                cancel();
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public void show() {
        Context context = getContext();
        // Only a ContextThemeWrapper whose base is an Activity gets the finishing check; in that
        // case a finishing Activity means nothing is shown. Any other context shows the panel
        // directly.
        if (context instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            //保护防止 Activity.finish() 之后, Dialog 重新显示失败
            if (baseContext instanceof Activity) {
                if (!((Activity) baseContext).isFinishing()) {
                    startShowAnimation();
                }
                return;
            }
        }
        startShowAnimation();
    }

    private void startShowAnimation() {
        if (contentView != null) {
            contentView.startAnimation(showAnimation);
        }
        container.setFocusableInTouchMode(true);
        super.show();
    }


    @Override
    public void cancel() {
        // The first cancel only starts the hide animation, and onAnimationEnd later calls
        // super.cancel(). A cancel arriving while the animation runs clears the flag and closes at
        // once.
        if (contentView != null && !animating) {
            contentView.startAnimation(hideAnimation);
        } else {
            animating = false;
            super.cancel();
        }
    }

    protected abstract View createContentView(Context context, ViewGroup container);

    private View findContentView() {
        View contentView = null;
        if (getWindow() != null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            contentView = decorView.getChildAt(0);
        }
        return contentView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
        //保护防止 Activity.finish() 之后, Dialog 重新显示失败
        if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
            if (isShowing()) {
                super.cancel();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The callback is stored here for onCancel and onDismiss, and handed to both wrappers. The
     * wrappers are then registered through super, which bypasses the final overrides below.
     * Because Dialog.cancel() also dismisses, a cancel reports BUTTON_NEGATIVE and then
     * BUTTON_POSITIVE.
     */
    public void setCallback(PanelActionCallback callback) {
        this.callback = callback;
        cancelListener.setCallback(callback);
        dismissListener.setCallback(callback);
        super.setOnCancelListener(cancelListener);
        super.setOnDismissListener(dismissListener);
    }

    @Deprecated
    @Override
    public final void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    @Deprecated
    @Override
    public final void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * This runs only when the dialog is set as its own cancel listener, and it reports
     * BUTTON_NEUTRAL. The wrapper installed by setCallback reports BUTTON_NEGATIVE instead.
     */
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onAction(this, DialogInterface.BUTTON_NEUTRAL);
        }
    }

    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onAction(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /**
     * The callback fires only while both the dialog and the callback are still reachable. Before
     * setCallback the callback reference is null, so nothing is reported.
     */
    static class CancelListenerWrapper implements DialogInterface.OnCancelListener {
        private final WeakReference<Dialog> dialog;
        private WeakReference<PanelActionCallback> callback;

        CancelListenerWrapper(Dialog dialog) {
            this.dialog = new WeakReference<Dialog>(dialog);
        }

        public void setCallback(PanelActionCallback callback) {
            this.callback = new WeakReference<PanelActionCallback>(callback);
        }

        @Override
        public void onCancel(DialogInterface d) {
            PanelActionCallback callback1 = callback == null ? null : callback.get();
            Dialog d1 = dialog.get();
            if (callback1 != null && d1 != null) {
                callback1.onAction(d1, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    static class DismissListenerWrapper implements DialogInterface.OnDismissListener {
        private final WeakReference<Dialog> dialog;
        private WeakReference<PanelActionCallback> callback;

        DismissListenerWrapper(Dialog dialog) {
            this.dialog = new WeakReference<Dialog>(dialog);
        }

        public void setCallback(PanelActionCallback callback) {
            this.callback = new WeakReference<PanelActionCallback>(callback);
        }

        @Override
        public void onDismiss(DialogInterface d) {
            PanelActionCallback callback1 = callback == null ? null : callback.get();
            Dialog d1 = dialog.get();
            if (callback1 != null && d1 != null) {
                callback1.onAction(d1, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }

    /**
     * The action argument is one of the DialogInterface BUTTON_ constants.
     */
    public interface PanelActionCallback {
        void onAction(Dialog dialog, int action);
    }
}
