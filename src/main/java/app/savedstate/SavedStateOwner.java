package app.savedstate;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * Describes an owner that can provide access to its
 * {@link androidx.savedstate.SavedStateRegistry}.
 */
public interface SavedStateOwner extends LifecycleOwner {
	/**
	 * Gives access to the registry used to save and restore state for this lifecycle owner.
	 */
	SavedStateRegistry getSavedStateRegistry();
}
