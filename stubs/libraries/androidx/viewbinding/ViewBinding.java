/*
 * Stand-in: androidx.viewbinding (view binding's runtime) is served only from Google's
 * repository, which this build can't reach. The app's bindings implement this interface.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  /** The outermost view of the binding's layout. */
  View getRoot();
}
