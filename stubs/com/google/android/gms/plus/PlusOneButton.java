// Stand-in for Google Play services' PlusOneButton: a plain view that hands a click to its listener once initialized.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout implements View.OnClickListener {
    public static final int ANNOTATION_NONE = 0;
    public static final int ANNOTATION_BUBBLE = 1;
    public static final int ANNOTATION_INLINE = 2;

    private OnPlusOneClickListener listener;
    private String url;

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    public PlusOneButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /**
     * This is ignored here, while the real button shows the chosen annotation.
     */
    public void setAnnotation(int annotation) {
    }

    public void initialize(PlusClient client, String url, OnPlusOneClickListener listener) {
        this.url = url;
        this.listener = client != null && client.isConnected() ? listener : null;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW).putExtra("url", url));
        }
    }
}
