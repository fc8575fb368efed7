package garteto.image;

import android.content.Context;

/**
 * Keeps the context and defaultIcon given at construction.
 */
public class IconLoader {
	private Context context;
	private int defaultIcon;

	public IconLoader(Context context, int defaultIcon) {
		this.context = context;
		this.defaultIcon = defaultIcon;
	}
}
