/*
 * Android dialog base type that forwards its context to Dialog.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;

public class BaseGameDialog
extends Dialog {
    /**
     * Protected, so only subclasses or same-package code can construct it.
     */
    protected BaseGameDialog(Context context) {
        super(context);
    }
}
