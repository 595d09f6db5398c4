// Stand-in for the data binding runtime (androidx.databinding): hands each layout to the app's
// mapper (ru.velrefen.DataBinderMapperImpl) and the mappers it depends on.
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    static ViewDataBinding bind(View root, int layoutId, DataBindingComponent component) {
        ViewDataBinding binding = sMapper.getDataBinder(component, root, layoutId);
        if (binding != null) return binding;
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }
}
