/*
 * Holds six views of a layout and the CameraStateModel they show. The constructor sets the views
 * once as final fields, in the same order as its parameters, so swapping two TextView arguments
 * compiles but binds the wrong view. The constructor passes 9 as the field count.
 */
package app.camerapreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import binder.BaseBinding;

import app.viewmodel.CameraStateModel;

/**
 * Base holding the views of the camera state layout and its view model; nine observed fields are
 * registered with ViewDataBinding.
 */
public abstract class CameraViewBindingBase
		extends BaseBinding {

	public final TextView titleView;
	public final MaterialButton actionButton;
	public final ImageView iconView;
	public final ProgressBar progressBar;
	public final TextView statusView;
	public final TextView subtitleView;

	/**
	 * Not final and not set by the constructor, so it stays null until something assigns it.
	 */
	public CameraStateModel viewModel;

	public CameraViewBindingBase(final View v, final TextView titleView,
									final MaterialButton actionButton, final ImageView iconView,
									final ProgressBar progressBar, final TextView statusView, final TextView subtitleView) {
		super(9, v);
		this.titleView = titleView; this.actionButton = actionButton; this.iconView=iconView;
		this.progressBar=progressBar; this.statusView=statusView; this.subtitleView=subtitleView;
	}

}
