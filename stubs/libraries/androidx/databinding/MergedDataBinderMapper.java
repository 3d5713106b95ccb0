/*
 * Stand-in: androidx.databinding (data binding's runtime) is served only from Google's
 * repository, which this build can't reach. Asks each added mapper (and its dependencies) in
 * turn for a layout's binding.
 */
package androidx.databinding;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class MergedDataBinderMapper extends DataBinderMapper {
  private final List<DataBinderMapper> mappers = new ArrayList<>();

  public void addMapper(DataBinderMapper mapper) {
    if (mappers.contains(mapper)) {
      return;
    }
    mappers.add(mapper);
    for (DataBinderMapper dependency : mapper.collectDependencies()) {
      addMapper(dependency);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(int layoutId, View view) {
    for (DataBinderMapper mapper : mappers) {
      ViewDataBinding binding = mapper.getDataBinder(layoutId, view);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(View[] views, int layoutId) {
    for (DataBinderMapper mapper : mappers) {
      ViewDataBinding binding = mapper.getDataBinder(views, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }
}
