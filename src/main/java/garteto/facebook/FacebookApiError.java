package garteto.facebook;

/**
 * Unchecked, so callers need not declare it, unlike FacebookDialogError.
 */
public class FacebookApiError extends RuntimeException {
}
