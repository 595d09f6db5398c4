// Stand-in for the data binding runtime: the app-level mapper that the data binding plugin would
// generate, handing every layout on to ru.velrefen.DataBinderMapperImpl.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ru.velrefen.DataBinderMapperImpl());
    }
}
