package androidx.databinding;

/**
 * DataBindingUtil creates this class by name; it joins the app's mapper (which brings the
 * adapters library's mapper through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.a3733.gamebox.DataBinderMapperImpl());
    }
}
