/*
 * Stand-in for the material-dialogs library, which no package registry here serves. It shows a
 * plain android.app.AlertDialog and has only what MainActivityHelper calls.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ScrollView;

public class MaterialDialog {

    private final Builder builder;
    private final AlertDialog dialog;

    private MaterialDialog(final Builder builder) {
        this.builder = builder;
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The library skips a callback that was never set; here a click without
                // callback(...) throws NullPointerException.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    builder.callback.onPositive(MaterialDialog.this);
                } else {
                    builder.callback.onNegative(MaterialDialog.this);
                }
            }
        };
        dialog = new AlertDialog.Builder(builder.context, builder.theme == Theme.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(builder.title)
                .setView(builder.customView)
                .setPositiveButton(builder.positiveText, onClick)
                .setNegativeButton(builder.negativeText, onClick)
                .create();
    }

    public void show() {
        dialog.show();
        // Colors left unset stay 0, which makes the button text transparent; the library instead
        // defaults them to the theme's accent color.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.positiveColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.negativeColor);
    }

    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        private Theme theme;
        private int title;
        private View customView;
        private int positiveText;
        private int negativeText;
        private int positiveColor;
        private int negativeColor;
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int title) {
            this.title = title;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            if (wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(view);
                view = scrollView;
            }
            this.customView = view;
            return this;
        }

        public Builder positiveText(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
