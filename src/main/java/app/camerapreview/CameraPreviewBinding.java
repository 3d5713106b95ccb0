/*
 * Binds a camera preview layout to a CameraViewModel: eleven LiveData fields of the model set the
 * visibility, text, images and colours of eight views, and two click listeners pass taps on to the
 * model's actions. Each change is kept as a bit in dirtyFlags, under a lock on this binding. Bits
 * 0x1 to 0x400 stand for the eleven LiveData fields in order, 0x800 for a new view model and
 * 0x1000 for the first pass. O and the obs methods add bits, and G takes and clears them, then
 * updates only the views whose bits were set.
 */
package app.camerapreview;

import G5.g_2;
import G5.i_2;
import G5.j_2;
import G5.k_2;

import a.a_2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import callback.ClickCallback;
import callback.ClickListenerImpl;

import n0.h_2;

import ui.DialogHelper;

import viewmodel.CameraViewModel;

public final class CameraPreviewBinding
		extends CameraPreviewBindingBase implements ClickCallback {

	/**
	 * Maps layout view ids to slots 9 to 18 of the views array. Slots 0 to 8 hold the root and the
	 * eight views the constructor casts, so a new entry needs a slot above 18 and a larger array
	 * in mapViews.
	 */
	public static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put( 2131362373 , 9);
		viewIdMap.put( 2131362368 , 10);
		viewIdMap.put( 2131362378 , 11);
		viewIdMap.put( 2131362366 , 12);
		viewIdMap.put( 2131362380 , 13);
		viewIdMap.put( 2131362367 , 14);
		viewIdMap.put( 2131362375 , 15);
		viewIdMap.put( 2131362370 , 16);
		viewIdMap.put( 2131362332 , 17);
		viewIdMap.put( 2131362647 , 18);
	}

	/**
	 * Starts with every bit set, but the constructor replaces it with 0x1000 before the first
	 * pass.
	 */
	public long dirtyFlags = -1L;
	/**
	 * Built with ids 1 and 2. onClick uses that id to choose firstAction or secondAction.
	 */
	public final ClickListenerImpl firstClickListener;
	public final ClickListenerImpl secondClickListener;


	/**
	 * mapViews is evaluated as an argument, so it runs before the superclass constructor receives
	 * any view.
	 */
	public CameraPreviewBinding(final View root) {
		this(root, mapViews(root));
	}

	private CameraPreviewBinding(final View root, final Object[] views) {
		// Each cast throws ClassCastException if the layout puts another view type in that slot.
		// The argument order must match the superclass constructor's parameters.
		super(root, (PreviewView) views[3], (ImageView) views[1],
				(ImageButton) views[7], (ImageView) views[5],
				(ImageView) views[4], (ProgressBar) views[8],
				(TextView) views[6], (TextView) views[2]
		);

		previewView.setTag(null);
		clickableImage.setTag(null);
		imageButton.setTag(null);
		iconImage.setTag(null);
		((ConstraintLayout) views[0]).setTag(null);
		statusImage.setTag(null);
		progressBar.setTag(null);
		messageText.setTag(null);
		captionText.setTag(null);

		// This keyed tag is separate from the plain tags cleared above, so clearing them does not
		// detach this binding from the root.
		root.setTag(2131362193, this);
		firstClickListener = new ClickListenerImpl( this, 1 );
		secondClickListener = new ClickListenerImpl( this, 2 );
		// Only 0x1000 is set, and every mask in G includes 0x1000, so the first pass runs every
		// block. The click listeners and captionColor are applied only on a pass that carries this
		// bit.
		synchronized (this) { dirtyFlags = 0x1000L; }

		L();
	}

	private static Object[] mapViews(final View root) {
		// 19 slots, which is the highest index used (18, from viewIdMap) plus one.
		final Object[] views = new Object[19];
		h_2.I(root, views, viewIdMap, true);
		// Layout views that are not bound still have to be of the expected types.
		final FrameLayout frameLayout = (FrameLayout) views[17];
		final Guideline guideline = (Guideline) views[12];
		final Guideline guideline1 = (Guideline) views[14];
		final Guideline guideline2 = (Guideline) views[10];
		final Guideline guideline3 = (Guideline) views[16];
		final Guideline guideline4 = (Guideline) views[9];
		final Guideline guideline5 = (Guideline) views[15];
		final Guideline guideline6 = (Guideline) views[11];
		final Guideline guideline7 = (Guideline) views[13];
		final ConstraintLayout constraintLayout = (ConstraintLayout) views[18];
		return views;
	}

	/**
	 * Stores the view model that G and onClick read, then sets 0x800 so that the next pass
	 * re-reads every LiveData of the new model. It then calls p() and L() in that order. A
	 * non-CameraViewModel argument throws ClassCastException. Null is accepted, and G then treats
	 * every field as null, for example hiding the message. Always returns true.
	 */
	@Override
	public final boolean O(final Object v) {
		cameraViewModel = (CameraViewModel) v;
		synchronized(this) { dirtyFlags |= 0x800L;
		} p();
		L(); return true;
	}

	/**
	 * Reads dirtyFlags under the same lock its writers use. Returns true while any bit set by the
	 * constructor, O or an obs method has not yet been taken by G.
	 */
	@Override
	public final boolean H() {
		synchronized (this) {
			if (dirtyFlags == 0L) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sends a change of local field 0 to 10 to the matching obs method; any other id returns
	 * false. The object is cast to LiveData, so an object of another type throws here.
	 */
	@Override
	public final boolean J(final int localFieldId, final int objectId, final Object object) {
		switch (localFieldId) {
			case 0: { return obs0((LiveData) object, objectId);
			} case 1: { return obs1((LiveData) object, objectId);
			} case 2: { return obs2((LiveData) object, objectId);
			} case 3: { return obs3((LiveData) object, objectId);
			} case 4: { return obs4((LiveData) object, objectId);
			} case 5: { return obs5((LiveData) object, objectId);
			} case 6: { return obs6((LiveData) object, objectId);
			} case 7: { return obs7((LiveData) object, objectId);
			} case 8: { return obs8((LiveData) object, objectId);
			} case 9: { return obs9((LiveData) object, objectId);
			} case 10: { return obs10((LiveData) object, objectId); }
		} return false;
	}


	/**
	 * Each obsN sets bit 1 << N (here 0x1, the message field) only when fieldId is 0, then returns
	 * true. Any other fieldId leaves the flags alone and returns false. obs1 to obs10 follow this
	 * pattern for the fields that G passes to P(1) through P(10).
	 */
	private boolean obs0(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x1L;
			} return true;
		} return false;
	}

	private boolean obs1(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x2L;
			} return true;
		} return false;
	}

	private boolean obs2(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x4L;
			} return true;
		} return false;
	}

	private boolean obs3(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x8L;
			} return true;
		} return false;
	}

	private boolean obs4(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x10L;
			} return true;
		} return false;
	}

	private boolean obs5(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x20L;
			} return true;
		} return false;
	}

	private boolean obs6(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x40L;
			} return true;
		} return false;
	}

	private boolean obs7(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x80L;
			} return true;
		} return false;
	}

	private boolean obs8(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x100L;
			} return true;
		} return false;
	}

	private boolean obs9(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x200L;
			} return true;
		} return false;
	}

	private boolean obs10(final LiveData liveData, final int fieldId) {
		if (fieldId == 0) {
			synchronized(this) { dirtyFlags |= 0x400L;
			} return true;
		} return false;
	}


	/**
	 * Id 1 runs firstAction and id 2 runs secondAction on the current view model. With no view
	 * model, or with any other id, nothing happens. The field is copied to a local first, so a
	 * concurrent O cannot swap it between the null check and the call.
	 */
	@Override
	public void onClick(final int localFieldId) {
		if (localFieldId == 1) {
			final CameraViewModel viewModel = cameraViewModel;
			if (viewModel != null) { viewModel.firstAction.invoke(); }
			return;
		} if (localFieldId == 2) {
			final CameraViewModel viewModel1 = cameraViewModel;
			if (viewModel1 != null) { viewModel1.secondAction.invoke(); }
	}	}


	/**
	 * Copies and clears dirtyFlags inside the lock and works on the copy, so bits set while the
	 * pass runs stay for the next pass. Example: if only the message changed, flags is 0x1, so
	 * only the 0x1801 block reads data and only messageText is updated at the end.
	 */
	@Override
	public final void G() {
		long flags;
		synchronized(this) { flags = dirtyFlags; dirtyFlags = 0L; }

		final CameraViewModel viewModel = cameraViewModel;
		// Nonzero only on a pass that carries 0x1000, which is the same condition under which it
		// is applied to captionText.
		final int captionColor = (0x1000L & flags) != 0 ? 2131100319 : 0;
		int actionButtonVisibility;
		int iconResource;
		Integer accentColor;
		int previewVisibility;
		boolean captionEnabled;
		int iconVisibility;
		MutableLiveData captionLiveData;
		int messageVisibility;
		String captionString;
		String messageString;
		int progressVisibility;
		int statusVisibility;
		Drawable statusDrawable;

		// 0x1fff covers all thirteen bits that writers set. Each block tests its own field bit
		// plus 0x800 and 0x1000, so a new view model or the first pass refreshes every view.
		if ((0x1fffL & flags) != 0) {

			if ((0x1801L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.message; } else { observableData = null; }
				P(0, observableData);
				if (observableData != null) { messageString = (String) observableData.d(); } else { messageString = null; }
				// Both null and "" count as empty, so either one makes the message view GONE.
				final boolean textNotEmpty = messageString != null && messageString.length() > 0;
				if ((0x1801L & flags) != 0) { flags |= (textNotEmpty) ? 0x10000000L : 0x8000000L; }
				if ((textNotEmpty)) { messageVisibility = View.VISIBLE; }
				else { messageVisibility = View.GONE; }
			} else { messageVisibility = 0; messageString = null; }

			if ((0x1802L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.actionButtonVisible; } else { observableData = null; }
				P(1, observableData);
				// The Boolean, which may be null, goes through h_2.M, and the boolean result picks
				// VISIBLE or GONE.
				final boolean visible = h_2.M(observableData != null ? (Boolean) observableData.d() : null);
				if ((0x1802L & flags) != 0) { flags |= (visible) ? 0x40000L : 0x20000L; }
				if ((visible)) { actionButtonVisibility = View.VISIBLE; }
				else { actionButtonVisibility = View.GONE; }
			} else { actionButtonVisibility = 0; }

			if ((0x1804L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.iconResource; } else { observableData = null; }
				P(2, observableData);
				Integer observableBoxedTemp;
				if (observableData != null) { observableBoxedTemp = (Integer) observableData.d(); } else { observableBoxedTemp = null; }
				// A missing view model, LiveData or value gives 0, which is passed as-is to
				// setImageResource.
				if (observableBoxedTemp != null) { iconResource = observableBoxedTemp; } else { iconResource = 0; }
			} else { iconResource = 0; }

			if ((0x1808L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.progressVisible; } else { observableData = null; }
				P(3, observableData);
				final boolean visible = h_2.M(observableData != null ? (Boolean) observableData.d() : null);
				if ((0x1808L & flags) != 0) { flags |= (visible) ? 0x100000L : 0x80000L; }
				if ((visible)) { progressVisibility = View.VISIBLE; }
				else { progressVisibility = View.GONE; }
			} else { progressVisibility = 0; }

			if ((0x1810L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.accentColor; } else { observableData = null; }
				P(4, observableData);
				if (observableData != null) { accentColor = (Integer) observableData.d(); } else { accentColor = null; }
			} else { accentColor = null; }

			if ((0x1820L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.previewVisible; } else { observableData = null; }
				P(5, observableData);
				final boolean visible = h_2.M(observableData != null ? (Boolean) observableData.d() : null);
				if ((0x1820L & flags) != 0) { flags |= (visible) ? 0x10000L : 0x8000L; }
				if ((visible)) { previewVisibility = View.VISIBLE; }
				else { previewVisibility = View.GONE; }
			} else { previewVisibility = 0; }

			// The mask includes 0x100, the caption bit, so a change of caption also re-reads
			// captionEnabled, which the caption visibility below needs.
			if ((0x1940L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.captionEnabled; } else { observableData = null; }
				P(6, observableData);
				captionEnabled = h_2.M(observableData != null ? (Boolean) observableData.d() : null);
				// Bit 0x1000000 marks captionEnabled as true, and the caption re-read below tests
				// for it.
				if ((0x1940L & flags) != 0) { flags |= (captionEnabled) ? 0x1000000L : 0x800000L; }
			} else { captionEnabled = false; }

			if ((0x1880L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.iconVisible; } else { observableData = null; }
				P(7, observableData);
				final boolean visible = h_2.M(observableData != null ? (Boolean) observableData.d() : null);
				if ((0x1880L & flags) != 0) { flags |= (visible) ? 0x400000L : 0x200000L; }
				// Unlike the other views, a hidden icon is INVISIBLE rather than GONE, so it keeps
				// its place in the layout.
				if ((visible)) { iconVisibility = View.VISIBLE; }
				else { iconVisibility = View.INVISIBLE; }
			} else { iconVisibility = 0; }

			if ((0x1900L & flags) != 0) {
				if (viewModel != null) { captionLiveData = viewModel.caption; } else { captionLiveData = null; }
				P(8, captionLiveData);
				if (captionLiveData != null) { captionString = (String) captionLiveData.d(); } else { captionString = null; }
			} else { captionLiveData = null; captionString = null; }

			if ((0x1a00L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.statusDrawable; } else { observableData = null; }
				P(9, observableData);
				if (observableData != null) { statusDrawable = (Drawable) observableData.d(); } else { statusDrawable = null; }
			} else { statusDrawable = null; }

			if ((0x1c00L & flags) != 0) {
				MutableLiveData observableData;
				if (viewModel != null) { observableData = viewModel.statusVisible; } else { observableData = null; }
				P(10, observableData);
				final boolean visible = h_2.M(observableData != null ? (Boolean) observableData.d() : null);
				if ((0x1c00L & flags) != 0) { flags |= (visible) ? 0x4000000L : 0x2000000L; }
				if ((visible)) { statusVisibility = View.VISIBLE; }
				else { statusVisibility = View.GONE; }
			} else { statusVisibility = 0; }

		} else {
			// When no bits are set every value keeps its default, and no setter below runs,
			// because each setter's mask lies within 0x1fff.
			captionEnabled = false;
			iconVisibility = 0;
			previewVisibility = 0;
			iconResource = 0;
			actionButtonVisibility = 0;
			messageVisibility = 0;
			progressVisibility = 0;
			messageString = null;
			accentColor = null;
			statusDrawable = null;
			statusVisibility = 0;
			captionLiveData = null;
			captionString = null;
		}

		// The caption is shown only when it is enabled and not empty.
		boolean captionNotEmpty;
		// This re-read is needed because a pass with only 0x40 skips the caption block above and
		// leaves captionLiveData null. Example: enabled with caption "Hi" gives VISIBLE, while
		// enabled with "" or null gives INVISIBLE.
		if ((flags & 0x1000000L) != 0) {
			if (viewModel != null) { captionLiveData = viewModel.caption; }
			P(8, captionLiveData);
			if (captionLiveData != null) { captionString = (String) captionLiveData.d(); }
			captionNotEmpty = captionString != null && captionString.length() > 0;
		} else { captionNotEmpty = false; }

		int captionVisibility;
		// The mask holds both the caption bit and the captionEnabled bit, so a change to either
		// one recomputes the visibility.
		if ((0x1940L & flags) != 0) {
			if (!(captionEnabled)) { captionNotEmpty = false; }
			if ((0x1940L & flags) != 0) { flags |= (captionNotEmpty) ? 0x4000L : 0x2000L; }
			if ((captionNotEmpty)) { captionVisibility = View.VISIBLE; }
			else { captionVisibility = View.INVISIBLE; }
		} else { captionVisibility = 0; }

		if ((0x1820L & flags) != 0) { previewView.setVisibility(previewVisibility); }
		// Runs only on a pass carrying 0x1000, so the listeners are attached and captionText gets
		// captionColor just then.
		if ((0x1000L & flags) != 0) { clickableImage.setOnClickListener(firstClickListener); imageButton.setOnClickListener(secondClickListener); DialogHelper.applyColor(captionText, captionColor); }
		if ((0x1802L & flags) != 0) { imageButton.setVisibility(actionButtonVisibility); }
		if ((0x1804L & flags) != 0) { iconImage.setImageResource(iconResource); }
		if ((0x1880L & flags) != 0) { iconImage.setVisibility(iconVisibility); }
		// A null accentColor leaves both backgrounds unchanged, but applyColor still receives null
		// for messageText.
		if ((0x1810L & flags) != 0) {
			if (accentColor != null) {
				// Builds a new drawable for iconImage, setting the builder's fields one by one,
				// calling f(40f) and passing accentColor through Y.g_2.d with the icon's context.
				// progressBar repeats these steps with its own instance, because a drawable should
				// not be shared between views. Any change must be made in both blocks to keep the
				// two views alike.
				i_2 cornerTreatment = new i_2(0);
				i_2 cornerTreatment2 = new i_2(0);
				i_2 cornerTreatment3 = new i_2(0);
				i_2 cornerTreatment4 = new i_2(0);
				G5.a_2 size1 = new G5.a_2(0.0f);
				G5.a_2 size2 = new G5.a_2(0.0f);
				G5.a_2 size3 = new G5.a_2(0.0f);
				G5.a_2 size4 = new G5.a_2(0.0f);
				G5.e_2 shouldHelper1 = new G5.e_2(0);
				G5.e_2 shouldHelper2 = new G5.e_2(0);
				G5.e_2 shouldHelper3 = new G5.e_2(0);
				G5.e_2 shouldHelper4 = new G5.e_2(0);
				j_2 shapeAppearanceBuilder = new j_2(0);
				shapeAppearanceBuilder.a_4 = cornerTreatment;
				shapeAppearanceBuilder.b = cornerTreatment2;
				shapeAppearanceBuilder.c = cornerTreatment3;
				shapeAppearanceBuilder.d = cornerTreatment4;
				shapeAppearanceBuilder.e = size1;
				shapeAppearanceBuilder.f = size2;
				shapeAppearanceBuilder.g = size3;
				shapeAppearanceBuilder.h = size4;
				shapeAppearanceBuilder.i = shouldHelper1;
				shapeAppearanceBuilder.j = shouldHelper2;
				shapeAppearanceBuilder.k = shouldHelper3;
				shapeAppearanceBuilder.l = shouldHelper4;
				shapeAppearanceBuilder.f(40f);
				k_2 shapeAppearanceModel = shapeAppearanceBuilder.a();
				g_2 materialShapeDrawable = new g_2(shapeAppearanceModel);
				materialShapeDrawable.n(Y.g_2.d(iconImage.getContext(), accentColor));
				iconImage.setBackground(materialShapeDrawable);
			}
			if (accentColor != null) {
				i_2 cornerTreatment = new i_2(0);
				i_2 cornerTreatment2 = new i_2(0);
				i_2 cornerTreatment3 = new i_2(0);
				i_2 cornerTreatment4 = new i_2(0);
				G5.a_2 size1 = new G5.a_2(0.0f);
				G5.a_2 size2 = new G5.a_2(0.0f);
				G5.a_2 size3 = new G5.a_2(0.0f);
				G5.a_2 size4 = new G5.a_2(0.0f);
				G5.e_2 shouldHelper1 = new G5.e_2(0);
				G5.e_2 shouldHelper2 = new G5.e_2(0);
				G5.e_2 shouldHelper3 = new G5.e_2(0);
				G5.e_2 shouldHelper4 = new G5.e_2(0);
				j_2 shapeAppearanceBuilder = new j_2(0);
				shapeAppearanceBuilder.a_4 = cornerTreatment;
				shapeAppearanceBuilder.b = cornerTreatment2;
				shapeAppearanceBuilder.c = cornerTreatment3;
				shapeAppearanceBuilder.d = cornerTreatment4;
				shapeAppearanceBuilder.e = size1;
				shapeAppearanceBuilder.f = size2;
				shapeAppearanceBuilder.g = size3;
				shapeAppearanceBuilder.h = size4;
				shapeAppearanceBuilder.i = shouldHelper1;
				shapeAppearanceBuilder.j = shouldHelper2;
				shapeAppearanceBuilder.k = shouldHelper3;
				shapeAppearanceBuilder.l = shouldHelper4;
				shapeAppearanceBuilder.f(40f);
				k_2 shapeAppearanceModel2 = shapeAppearanceBuilder.a();
				g_2 materialShapeDrawable2 = new g_2(shapeAppearanceModel2);
				materialShapeDrawable2.n(Y.g_2.d(progressBar.getContext(), accentColor));
				progressBar.setBackground(materialShapeDrawable2);
			}
			DialogHelper.applyColor(messageText, accentColor);
		}
		if ((0x1a00L & flags) != 0) { statusImage.setImageDrawable(statusDrawable); }
		if ((0x1c00L & flags) != 0) { statusImage.setVisibility(statusVisibility); }
		if ((0x1808L & flags) != 0) { progressBar.setVisibility(progressVisibility); }
		// Text and visibility share mask 0x1801, and a null message reaches a_2.y as null while
		// the view is hidden.
		if ((0x1801L & flags) != 0) { a_2.y(messageText, messageString); messageText.setVisibility(messageVisibility); }
		if ((0x1900L & flags) != 0) { a_2.y(captionText, captionString); }
		if ((0x1940L & flags) != 0) { captionText.setVisibility(captionVisibility); }
	}
}
