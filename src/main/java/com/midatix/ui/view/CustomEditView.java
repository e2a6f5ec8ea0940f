/*
 * An EditText that sets its typeface from a font asset and trims leading and trailing whitespace
 * from its text on each focus change. Every constructor calls init unless the view is drawn in a
 * layout editor. The one-argument constructor passes null attrs, so it only installs the focus
 * listener and keeps the default typeface.
 */
package com.midatix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.midatix.earthmoving.R;

public class CustomEditView extends EditText {
	Typeface myTypeface;
	String defaultFont = "fonts/MYRIADPROREGULAR.ttf";

	public CustomEditView(Context context) {
		super(context);
		// Skipped in the layout editor preview, where loading asset fonts is not done.
		if (!isInEditMode()) {
			init(null);
		}
	}

	public CustomEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			init(attrs);
		}

	}

	public CustomEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			init(attrs);
		}

	}

	private void init(AttributeSet attrs) {
		// Field initializers run before the constructor body, so changeListener is already set
		// when it is registered here.
		setOnFocusChangeListener(changeListener);
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
			// The fontPath attribute gives the font asset path. If it is unset, the default
			// font is used.
			String fontPath = a.getString(R.styleable.CustomTextView_fontPath);
			if (fontPath != null) {
				myTypeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
			} else {
				myTypeface = Typeface.createFromAsset(getContext().getAssets(), defaultFont);
			}
			setTypeface(myTypeface);
			// Recycled only after the attribute has been read; the TypedArray must not be used
			// after this call.
			a.recycle();
		}
	}

	/**
	 * Fires both when focus is gained and when it is lost, so text such as "  abc " becomes "abc".
	 */
	OnFocusChangeListener changeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			setText(getText().toString().trim());
		}
	};

}
