// Stand-in for the mapper that the data binding compiler generates at app build time;
// DataBindingUtil creates it. It hands layouts on to the app's hand-written mapper
// (app.ui.listeners.DemoDataBinderMapper), which also brings in the base adapters' mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new app.ui.listeners.DemoDataBinderMapper());
    }
}
