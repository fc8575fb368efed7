/*
 * Dialog subclass that adds nothing beyond a protected no-argument constructor.
 */
package garteto.breed;

import android.app.Dialog;

public class BaseGameDialog
extends Dialog {
    protected BaseGameDialog() {
        super(null);
    }
}
