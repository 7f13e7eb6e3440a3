// Stand-in for androidx.databinding (runtime not served): inflates a layout and asks the mapper chain for
// its binding. The chain's root is the app's androidx.databinding.DataBinderMapperImpl, found by name
// (it is compiled with the app, which this module cannot see); without it no layout has a binding.
package androidx.databinding;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final String ROOT_MAPPER = "androidx.databinding.DataBinderMapperImpl";

    private static DataBinderMapper mapper;
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {
    }

    private static synchronized DataBinderMapper mapper() {
        if (mapper == null) {
            try {
                java.lang.reflect.Constructor<?> constructor = Class.forName(ROOT_MAPPER).getDeclaredConstructor();
                constructor.setAccessible(true);
                mapper = (DataBinderMapper) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                Log.w("DataBindingUtil", "no " + ROOT_MAPPER + ": no layout has a binding", e);
                mapper = new MergedDataBinderMapper();
            }
        }
        return mapper;
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        defaultComponent = bindingComponent;
    }

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    /**
     * Inflates layoutId; with attachToParent the binding is made from the views added to parent (one for
     * a plain layout, several for a merge), otherwise from the inflated root.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, defaultComponent);
    }

    /** Binds an already inflated layout root, recognised by its "layout/NAME_0" tag. */
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String tag = (String) tagObj;
        int layoutId = mapper().getLayoutId(tag);
        if (layoutId == 0) {
            layoutId = layoutIdFromTag(root, tag);
        }
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
        }
        return bind(bindingComponent, root, layoutId);
    }

    /** "layout/NAME_0" names the layout resource NAME of the app's package. */
    private static int layoutIdFromTag(View root, String tag) {
        int slash = tag.indexOf('/');
        int underscore = tag.lastIndexOf('_');
        if (!tag.startsWith("layout/") || underscore <= slash) {
            return 0;
        }
        String name = tag.substring(slash + 1, underscore);
        android.content.Context context = root.getContext();
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        return (T) mapper().getDataBinder(bindingComponent, roots, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
    }

    /** The binding whose root is view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /** The binding of the layout view belongs to (view or one of its parents is a binding root), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T findBinding(View view) {
        while (view != null) {
            ViewDataBinding binding = ViewDataBinding.getBinding(view);
            if (binding != null) {
                return (T) binding;
            }
            Object tag = view.getTag();
            if (tag instanceof String && ((String) tag).startsWith("layout") && ((String) tag).endsWith("_0")) {
                return null; // a binding layout's root that was not bound
            }
            Object parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, defaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = decorView.findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
            int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return bind(component, children, layoutId);
    }
}
