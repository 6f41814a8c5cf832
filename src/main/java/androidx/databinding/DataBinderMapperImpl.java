package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name. It merges the app module's mapper
 * (com.dranemex.newtiku.DataBinderMapperImpl, which in turn names the mappers of the libraries
 * whose layouts it can bind); the module mapper is named by its package and loaded on the first
 * look-up, the way the binding runtime loads a feature module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.dranemex.newtiku");
    }
}
