/*
 * Turns the action callbacks of a trade list item into confirmation dialogs and forwards confirmed
 * choices to a TradeListActions listener with the trade's feedback id and kdtId. The receive,
 * cancel and delay-receive handlers each inflate a layout and build a cancelable AlertDialog
 * around it. They wire its buttons to dismiss, and on the positive button to call the listener,
 * then show the dialog and widen it with setDialogWidth. URL and check-all clicks skip dialogs and
 * go to PageRouterHelper with whatever PageNavigator was last given to setPageRouter.
 */
package com.youzan.androidsdk.hybrid.internal;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.youzan.androidsdk.hybrid.R;
import com.youzan.androidsdk.trade.Trade;

/**
 * Shows the confirmation dialogs for the actions of a trade list item.
 */
public class OrderActionDialogs implements TradeListItemView.TradeItemListener, PageRouterAware {

    /**
     * Navigator handed to PageRouterHelper; stays null until setPageRouter is called.
     */
    private PageNavigator pageRouter;
    private Context context;
    /**
     * Receives the confirmed actions; every positive button calls into it with the trade's
     * feedback id and kdtId.
     */
    private TradeListContract.TradeListActions listener;

    public OrderActionDialogs(Context context, TradeListContract.TradeListActions listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Gives the dialog window a fixed width of 315 dp converted by dpToPx and keeps the height it
     * already has; does nothing if the dialog has no window.
     */
    private void setDialogWidth(AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            ViewGroup.LayoutParams params = window.getAttributes();
            int width = UiHelper.Dimens.dpToPx(315);
            window.setLayout(width, params.height);
        }
    }

    @Override
    public void onConfirmReceive(View view, final Trade trade) {
        // Inflated with a null parent; the dialog takes the view through setView below.
        View v = LayoutInflater.from(context).inflate(R.layout.yzappsdk_dialog_confirm_receive, null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(v)
                .create();
        v.findViewById(R.id.dialog_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A null trade still gets a dialog, but confirming it only closes the dialog
                // without calling the listener.
                if (trade != null) {
                    listener.onConfirmReceive(trade.getFeedback(), trade.getKdtId());
                }
            }
        });
        v.findViewById(R.id.dialog_negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Width is set only after show(), once the dialog's window has its attributes in place.
        dialog.show();
        setDialogWidth(dialog);
    }

    @Override
    public void onCancelOrder(View view, final Trade trade) {
        View v = LayoutInflater.from(context).inflate(R.layout.yzappsdk_dialog_cancel_order, null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(v)
                .create();
        v.findViewById(R.id.dialog_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same guard as in onConfirmReceive: confirming with a null trade only dismisses.
                if (trade != null) {
                    listener.onCancelOrder(trade.getFeedback(), trade.getKdtId());
                }
            }
        });
        v.findViewById(R.id.dialog_negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        setDialogWidth(dialog);
    }

    @Override
    public void onDelayConfirmReceive(View view, final Trade trade) {
        // Unlike the other two handlers, a null trade shows nothing here, which lets both branches
        // below read the trade without further checks.
        if (trade == null) {
            return;
        }
        // When later receipt is allowed, only a reminder with a single dismiss button is shown and
        // the listener is never called; otherwise a confirm/cancel dialog asks before calling
        // onDelayConfirmReceive.
        if (trade.isAllowLaterReceive()) {
            View v = LayoutInflater.from(context).inflate(R.layout.yzappsdk_dialog_delay_receive_remind, null);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(true)
                    .setView(v)
                    .create();
            v.findViewById(R.id.dialog_iknow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            setDialogWidth(dialog);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.yzappsdk_dialog_delay_receive, null);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(true)
                    .setView(v)
                    .create();
            v.findViewById(R.id.dialog_positive_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onDelayConfirmReceive(trade.getFeedback(), trade.getKdtId());
                }
            });
            v.findViewById(R.id.dialog_negative_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            setDialogWidth(dialog);
        }
    }

    @Override
    public void onOpenUrl(Context context, String url) {
        // Routes with the context passed in, not the one given to the constructor.
        PageRouterHelper.routePage(context, url, getPageRouter());
    }

    @Override
    public void onCheckAllClicked(View view, Trade trade) {
        // TradeListItemView only calls this with a non-null trade, which is dereferenced directly;
        // the clicked view supplies the context.
        PageRouterHelper.routePage(view.getContext(), trade.getBuyerDetailUrl(), getPageRouter());
    }

    @Override
    public void setPageRouter(PageNavigator pageRouter) {
        this.pageRouter = pageRouter;
    }

    public PageNavigator getPageRouter() {
        return this.pageRouter;
    }

}
