// Stand-in for androidx.databinding (runtime not served): one module's registry of layout id -> binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** Layout id for a root tag such as "layout/NAME_0"; 0 when this mapper does not know it. */
    public int getLayoutId(String tag) {
        return 0;
    }

    /** Name of a variable id; null when this mapper does not know it. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** The mappers of the modules this one uses; they are asked too. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
