/*
 * Declares one callback that takes a CustomScrollView and four int values.
 */
package com.torronia.lovelife.common.wiget;

public interface ScrollViewListener
{
	void onScrollChanged(CustomScrollView scrollView, int l, int t, int oldl, int oldt);
}
