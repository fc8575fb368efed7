package garteto.facebook;

import android.os.Bundle;

/**
 * Each method reports one kind of outcome of the auth dialog.
 */
public interface AuthDialogListener {
    void onComplete(Bundle values);

    void onDialogError(FacebookDialogError error);

    void onCancel();

    void onApiError(FacebookApiError error);
}
