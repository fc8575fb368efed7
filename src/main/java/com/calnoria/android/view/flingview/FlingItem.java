/*
 * Minimal contract for items shown in the fling views: each one supplies a display label.
 */
package com.calnoria.android.view.flingview;

public interface FlingItem {
	String getLabel();
}
