package com.calnoria.android.game.petgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal pager. Children are laid side by side, each the size of this view, and the view snaps
 * to whole pages.
 */
public class DragableSpace extends ViewGroup
{
	private int		currentScreen	= 0;
	private float	lastX;

	public DragableSpace(Context context)
	{
		super(context);
	}

	public DragableSpace(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public int getCurrentScreen()
	{
		return currentScreen;
	}

	public void setCurrentScreen(int screen)
	{
		// Clamped to the existing pages. With no children, min gives -1 and max lifts it to 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured to exactly this view's size, so one page fills the width.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int left = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE)
			{
				// GONE children are skipped and take no width.
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
		// Scrolls again after layout so the current page stays aligned when the width changes.
		scrollTo(currentScreen * (r - l), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				scrollBy((int) (lastX - event.getX()), 0);
				lastX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (getWidth() > 0)
					setCurrentScreen((getScrollX() + getWidth() / 2) / getWidth());
				break;
		}
		// All touches are consumed, so children never receive them.
		return true;
	}
}
