package app.camerapreview;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common base for bindings that only pass the observed-field count and root view through to ViewDataBinding.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
	public ViewBindingBase(final int localFieldCount, final View root) {
		super((Object) null, root, localFieldCount);
	}
}
