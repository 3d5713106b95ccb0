package app.camerapreview;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding with no variables or observed data; it only records the view ids it maps.
 */
public final class CameraOverlayBinding
		extends ViewBindingBase {

	/**
	 * Maps layout view ids to slots in the view array; each id appears once.
	 */
	public static final SparseIntArray viewIdMap;

	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put( 2131362373 , 1);
		viewIdMap.put( 2131362374 , 2);
		viewIdMap.put( 2131362368 , 3);
		viewIdMap.put( 2131362369 , 4);
		viewIdMap.put( 2131362378 , 5);
		viewIdMap.put( 2131362379 , 6);
		viewIdMap.put( 2131362377 , 7);
		viewIdMap.put( 2131362366 , 8);
		viewIdMap.put( 2131362799 , 9);
		viewIdMap.put( 2131363144 , 10);
		viewIdMap.put( 2131363141 , 11);
		viewIdMap.put( 2131361808 , 12);
		viewIdMap.put( 2131361903 , 13);
	}

	public long dirtyFlags;

	public CameraOverlayBinding(final int localFieldCount, final View root) {
		super(localFieldCount, root);
	}

	@Override
	public final boolean setVariable(final int variableId, final Object v) {
		// Accepts any variable and stores nothing, so setting one never marks the binding dirty.
		return true;
	}

	/**
	 * Nothing is bound, so executing only clears the pending flags.
	 */
	@Override protected final void executeBindings() { synchronized (this) { dirtyFlags = 0L; } }
	@Override public final boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0L; } }
	/**
	 * No observed fields exist, so no change can mark this binding dirty.
	 */
	@Override protected final boolean onFieldChange( final int localFieldId, final Object object, final int objectId) { return false; }

	/** Marks the binding dirty and schedules its (empty) execution, as a new binding does. */
	@Override public final void invalidateAll() { synchronized (this) { dirtyFlags = 2L; } requestRebind(); }

	/** Public so that the module's mapper, which builds this binding in place, can schedule it. */
	@Override public final void requestRebind() { super.requestRebind(); }

	/** Maps the layout's views into views: slot 0 is the root, the others follow viewIdMap. */
	public static void mapViews(final View root, final Object[] views) {
		final Object[] mapped = mapBindings(null, root, views.length, null, viewIdMap);
		System.arraycopy(mapped, 0, views, 0, views.length);
	}
}
