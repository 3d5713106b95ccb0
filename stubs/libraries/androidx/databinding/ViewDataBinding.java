/*
 * Stand-in: androidx.databinding (data binding's runtime) is served only from Google's
 * repository, which this build can't reach. This is the part of ViewDataBinding the app's
 * bindings use: the root view, the lifecycle owner and a rebind posted to the root view.
 */
package androidx.databinding;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
  private final View root;
  private LifecycleOwner lifecycleOwner;

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  /** Bound LiveData values are read for this owner's lifetime; setting it rebinds. */
  public void setLifecycleOwner(LifecycleOwner owner) {
    lifecycleOwner = owner;
    requestRebind();
  }

  /** Writes the bound values into the views. */
  protected abstract void executeBindings();

  protected void requestRebind() {
    root.post(this::executeBindings);
  }
}
