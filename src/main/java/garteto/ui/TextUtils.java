package garteto.ui;

public class TextUtils {

    public static String ellipsize(String text, int maxLength, String ellipsis) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // The result can exceed maxLength by the ellipsis: maxLength 5 plus "..." gives 8
        // characters.
        return text.substring(0, maxLength) + ellipsis;
    }
}
