package app.camerapreview;

import android.view.View;

import n0.h_2;

/**
 * Common base for bindings that only pass the observed-field count and root view through to h_2.
 */
public abstract class ViewBindingBase extends h_2 {
	public ViewBindingBase(final int localFieldCount, final View root) {
		super(localFieldCount, root);
	}
}
