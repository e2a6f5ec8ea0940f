/*
 * A CheckBox that, on devices running API level 18 or lower, sets its left padding to 50 while
 * keeping the top, right and bottom padding. Each constructor runs the superclass constructor
 * first and then applies this adjustment.
 */
package com.midatix.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CustomCheckBox extends CheckBox {
	
	@SuppressLint("NewApi")
	public CustomCheckBox(Context context) {
		super(context);
		setPadding();
	}

	@SuppressLint("NewApi")
	public CustomCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPadding();
	}

	@SuppressLint("NewApi")
	public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setPadding();
	}

	/**
	 * The four-argument View constructor exists only from API 21, which is why lint's NewApi check
	 * is suppressed here.
	 */
	@SuppressLint("NewApi")
	public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setPadding();
	}
	
	@SuppressLint("NewApi")
	void setPadding() {
		// The adjustment applies only when SDK_INT is at most JELLY_BEAN_MR2 (API 18). The 50 is
		// in raw pixels, not dp.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setPadding(50, getPaddingTop(), getPaddingRight(), getPaddingBottom());
		}
	}
}
