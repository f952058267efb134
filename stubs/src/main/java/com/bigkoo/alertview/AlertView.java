/*
 * Stand-in for the AlertView library: a dialog view added to the activity's content view, its
 * root having the id outmost_container. The items are the destructive array then the others
 * array, numbered from 0 in that order; a tap on one closes the dialog and reports its number.
 * A cancelable dialog also closes on a tap outside it.
 */
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private final Context context;
    private final FrameLayout rootView;
    private final OnItemClickListener onItemClickListener;
    private boolean cancelable;

    /**
     * The cancel text is never shown and no tap reports position -1 here, whereas the library adds
     * a cancel button whose tap gives -1; the style only sets gravity and side margins.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        rootView = new FrameLayout(context);
        rootView.setId(R.id.outmost_container);
        rootView.setBackgroundColor(0x88000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        addText(content, title, true);
        addText(content, msg, false);
        int position = 0;
        for (String[] items : new String[][]{destructive, others}) {
            for (int i = 0; items != null && i < items.length; i++) {
                addItem(content, items[i], position++);
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM);
        int margin = style == Style.Alert ? dp(32) : 0;
        params.setMargins(margin, 0, margin, 0);
        rootView.addView(content, params);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private TextView addText(LinearLayout content, String text, boolean bold) {
        if (text == null) {
            return null;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(bold ? 18 : 15);
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        content.addView(view);
        return view;
    }

    private void addItem(LinearLayout content, String text, final int position) {
        TextView item = addText(content, text, false);
        item.setTextColor(0xFF1E6FD9);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The dialog is added and removed at once with no animation, unlike the library, which
     * animates it in and out.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        ViewGroup decor = (ViewGroup) ((Activity) c).findViewById(android.R.id.content);
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
