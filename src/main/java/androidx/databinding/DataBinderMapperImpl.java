package androidx.databinding;

/**
 * The app's mapper, which data binding's compiler writes for each app and DataBindingUtil loads:
 * it adds the app module's mapper, whose dependencies bring in the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new br.com.renvavex.plataformamobc.DataBinderMapperImpl());
  }
}
