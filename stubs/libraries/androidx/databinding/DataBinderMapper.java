/*
 * Stand-in: androidx.databinding (data binding's runtime) is served only from Google's
 * repository, which this build can't reach. A module's generated mapper from layout ids to
 * bindings; the app's generated mappers take no binding component.
 */
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
  public abstract ViewDataBinding getDataBinder(int layoutId, View view);

  public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
