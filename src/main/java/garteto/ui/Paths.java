package garteto.ui;

public class Paths {

    public static int[] screenSize;
    public static String assetRoot;
    public static String size;
    public static String animQuality = "high";
    public static int mode;
    public static String birdImageDir;
    public static String birdXmlDir;
    public static String url;
    public static int[] keys = new int[2];

    static {
        // Defaults to 480x800, so assetRoot and size are set before any setScreenSize call.
        setScreenSize(Callback.resolutions[1]);
    }

    public static void setScreenSize(int[] screen) {
        screenSize = screen;
        assetRoot = "gfx/res_" + screen[0] + "_" + screen[1] + "/";
        // Only width 320 maps to low; every other width, 752 too, is medium.
        size = screen[0] == 320 ? "low" : "medium";
    }
}
