/*
 * Builds Android TextView labels. createStyledView maps a FontStyle to a view with a transparent
 * background, black left-aligned text and a Helvetica typeface, bold or normal, at one of four
 * sizes. createRecipientLabel starts from that view, picks its text from the PayPal singleton
 * through a chain of fallbacks, and then centers it.
 */
package garteto.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LabelFactory {
    
    public static TextView createStyledView(FontStyle style, Context context) {
        TextView textView = null;
        // The Rects only name four sides: margins are all zero, and padding is 5 left and right, 2
        // top and 3 bottom, in pixels.
        Rect padding = new Rect(5, 2, 5, 3);
        Rect margins = new Rect(0, 0, 0, 0);
        
         
        // Only the eight Helvetica styles build a view. Any other FontStyle, or null, skips this
        // block, and the method returns null.
        if (
            style == FontStyle.HELVETICA_16_BOLD || 
            style == FontStyle.HELVETICA_16_NORMAL || 
            style == FontStyle.HELVETICA_14_BOLD || 
            style == FontStyle.HELVETICA_14_NORMAL || 
            style == FontStyle.HELVETICA_12_BOLD || 
            style == FontStyle.HELVETICA_12_NORMAL || 
            style == FontStyle.HELVETICA_10_BOLD || 
            style == FontStyle.HELVETICA_10_NORMAL
        ) {
            textView = new TextView(context);
            // The view fills the parent's width and wraps its text in height, and the 0.5 weight
            // shares spare space inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
            layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundColor(0);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.LEFT);
            textView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
             
            // Weight and size are chosen by separate checks, so HELVETICA_12_BOLD becomes bold at
            // size 12.
            if (
                    style == FontStyle.HELVETICA_16_BOLD || 
                    style == FontStyle.HELVETICA_14_BOLD || 
                    style == FontStyle.HELVETICA_12_BOLD || 
                    style == FontStyle.HELVETICA_10_BOLD
                ) {
                textView.setTypeface(Typeface.create("Helvetica", Typeface.BOLD));
            }else if (
                    style == FontStyle.HELVETICA_16_NORMAL || 
                    style == FontStyle.HELVETICA_14_NORMAL || 
                    style == FontStyle.HELVETICA_12_NORMAL || 
                    style == FontStyle.HELVETICA_10_NORMAL
                ) {
                textView.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
            }
            
            if (
                    style == FontStyle.HELVETICA_16_BOLD ||  
                    style == FontStyle.HELVETICA_16_NORMAL
                ) {
                textView.setTextSize(16.0f);
            }else if (
                    style == FontStyle.HELVETICA_14_BOLD ||  
                    style == FontStyle.HELVETICA_14_NORMAL
                ) {
                textView.setTextSize(14.0f);
            }else if (
                    style == FontStyle.HELVETICA_12_BOLD ||  
                    style == FontStyle.HELVETICA_12_NORMAL
                ) {
                textView.setTextSize(12.0f);
            }else if (
                    style == FontStyle.HELVETICA_10_BOLD ||  
                    style == FontStyle.HELVETICA_10_NORMAL
                ) {
                textView.setTextSize(10.0f);
            }
        } 
        
        return textView;
    }

    public static TextView createRecipientLabel(FontStyle style, Context context) {
        // The style must be one that createStyledView handles, because the result is used here
        // without a null check.
        TextView textView = createStyledView(style, context);
        com.paypal.android.MEP.PayPal payPal = com.paypal.android.MEP.PayPal.a();
        com.paypal.android.MEP.h payment = payPal.d();
        // The text source depends on B(). A value of 3 uses e().a(), 0 and 2 fall back from a
        // configured name, and any other value scans every entry of b().
        if (payPal.B() == 3) {
            textView.setText(payPal.e().a());
        } else if (payPal.B() == 0) {
            if (payPal.D()) {
                // When D() is true, the name lookup is skipped and the label reads the localized
                // send-to string, ": ", and the first entry's a().
                textView.setText(Localization.getString("ANDROID_send_to") + ": " + ((com.paypal.android.MEP.m) payment.b().get(0)).a());
            } else {
                // Prefer the configured name, then the recipient's name, then a "send to" line
                String name = com.paypal.android.MEP.PayPal.a().d().k();
                // Null and empty names count as missing. If k() gives "" and the first entry's h()
                // gives null, the label becomes send-to, ": ", and that entry's a().
                if (name == null || name.length() <= 0) {
                    name = ((com.paypal.android.MEP.m) payment.b().get(0)).h();
                    if (name == null || name.length() <= 0) {
                        textView.setText(Localization.getString("ANDROID_send_to") + ": " + ((com.paypal.android.MEP.m) payment.b().get(0)).a());
                    } else {
                        textView.setText(name);
                    }
                } else {
                    textView.setText(name);
                }
            }
        } else if (payPal.B() == 2) {
            String name = com.paypal.android.MEP.PayPal.a().d().k();
            if (name == null || name.length() <= 0) {
                // This branch reads its fallbacks from g() rather than from the list b().
                name = payment.g().h();
                if (name == null || name.length() <= 0) {
                    textView.setText(Localization.getString("ANDROID_send_to") + ": " + payment.g().a());
                } else {
                    textView.setText(name);
                }
            } else {
                textView.setText(name);
            }
        } else {
            String name = com.paypal.android.MEP.PayPal.a().d().k();
            if (name == null || name.length() <= 0) {
                // First recipient with a name
                for (int i = 0; i < payment.b().size(); i++) {
                    String recipientName = ((com.paypal.android.MEP.m) payment.b().get(i)).h();
                    if (recipientName != null && recipientName.length() > 0) {
                        textView.setText(recipientName);
                        break;
                    }
                }
            } else {
                textView.setText(name);
            }
            // This runs only when no name was found. For entries (h null, a "x") and (h "", a
            // "y"), the label reads send-to, ": ", x. If every a() is empty, the text stays empty.
            if (textView.getText() == null || textView.getText().length() <= 0) {
                for (int i2 = 0; i2 < payment.b().size(); i2++) {
                    String recipientId = ((com.paypal.android.MEP.m) payment.b().get(i2)).a();
                    if (recipientId != null && recipientId.length() > 0) {
                        textView.setText(Localization.getString("ANDROID_send_to") + ": " + recipientId);
                        break;
                    }
                }
            }
        }
        // Every branch ends here, and this replaces the left gravity set by createStyledView.
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 2, 5, 3);
        return textView;
    }
}
