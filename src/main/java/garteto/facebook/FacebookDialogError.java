package garteto.facebook;

/**
 * Checked exception; AuthDialogListener.onDialogError receives it.
 */
public class FacebookDialogError extends Exception {
}
