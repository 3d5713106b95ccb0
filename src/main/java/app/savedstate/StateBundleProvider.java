package app.savedstate;

import android.os.Bundle;

/** Describes any object that can save any state into a bundle. */
public interface StateBundleProvider {
	/**
	 * Returns the state to keep, packed into a bundle.
	 */
	Bundle saveState();
}
