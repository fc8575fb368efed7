package garteto.settings;

public class FacebookSettings {
    /**
     * Shared, mutable array: writing to it changes it for every reader.
     */
    public static final String[] PERMISSIONS = { "email", "publish_stream" };
}
