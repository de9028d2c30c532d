package androidx.databinding;

/**
 * Stands in for the mapper the data-binding compiler generates: DataBindingUtil creates it and
 * asks it for the binding of each inflated layout; it hands the app's own mapper over.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garmerix.onesite.maintenance.DataBinderMapperImpl());
  }
}
