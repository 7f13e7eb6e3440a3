// Stand-in for androidx.databinding (runtime not served): base of the hand-kept binding classes.
// Written from what they call: it maps a layout's tagged and id'd views into the bindings array,
// runs executeBindings when a rebind is requested (posted to the main thread, held back while the root
// is detached or the lifecycle owner is not started), and reruns it when a registered Observable changes.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding extends BaseObservable {
    /**
     * Key of the root view's tag that holds its binding. The library uses its own id resource
     * (R.id.dataBinding); no resource comes with this stand-in, so it uses an id in the app's range
     * (0x7f) that aapt never hands out (type 0xff).
     */
    static final int BINDING_TAG_KEY = 0x7fffffff;

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final int BINDING_NUMBER_START = BINDING_TAG_PREFIX.length();

    private static final Handler UI_THREAD_HANDLER = new Handler(Looper.getMainLooper());

    private final DataBindingComponent bindingComponent;
    private final View root;
    private final FieldListener[] localFieldObservers;

    private boolean pendingRebind;
    private boolean isExecutingPendingBindings;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private LifecycleEventObserver onStartListener;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            // The library makes this attachment check only on API 19 and later, where
            // isAttachedToWindow exists; this stub calls it at every API level.
            if (!root.isAttachedToWindow()) {
                // Runs once the root is attached.
                root.removeOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                root.addOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                return;
            }
            executePendingBindings();
        }
    };

    private static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    ViewDataBinding binding = getBinding(v);
                    if (binding != null) {
                        binding.rebindRunnable.run();
                    }
                    v.removeOnAttachStateChangeListener(this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = checkAndCastToBindingComponent(bindingComponent);
        this.root = root;
        this.localFieldObservers = new FieldListener[localFieldCount];
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an instance of DataBindingComponent.");
        }
        return (DataBindingComponent) bindingComponent;
    }

    public static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Sets a layout variable by its id; false when this layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** A registered Observable (local field localFieldId) changed; true when the views need a rebind. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Rebinds are held back while the owner is not started and run when it starts. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner == lifecycleOwner) {
            return;
        }
        if (this.lifecycleOwner != null && onStartListener != null) {
            this.lifecycleOwner.getLifecycle().removeObserver(onStartListener);
        }
        this.lifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (onStartListener == null) {
                onStartListener = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_START) {
                            executePendingBindings();
                        }
                    }
                };
            }
            // Unlike the library, the owner is not passed on to the field listeners, since only
            // Observable fields can be registered here, so no LiveData is observed.
            lifecycleOwner.getLifecycle().addObserver(onStartListener);
        }
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(BINDING_TAG_KEY, this);
        }
    }

    /** The binding whose root this view is, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(BINDING_TAG_KEY);
        // The library casts the tag directly; here any other value stored under the key gives null
        // instead of a ClassCastException.
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    /** Schedules executePendingBindings on the main thread (once until it runs). */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = lifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // The library posts through a Choreographer frame callback on API 16 and later, so the
        // rebind runs with the next frame; this stub always posts a plain Runnable to the
        // main-thread Handler.
        UI_THREAD_HANDLER.post(rebindRunnable);
    }

    /** Runs the pending bindings now (through the binding that includes this one, if any). */
    public void executePendingBindings() {
        if (containingBinding == null) {
            executeBindingsInternal();
        } else {
            containingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (isExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        isExecutingPendingBindings = true;
        try {
            // Unlike the library, no OnRebindCallback is notified before or after this call, so
            // nothing can observe a rebind or halt it.
            executeBindings();
        } finally {
            isExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    /** Marks an included binding as run by this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Drops the Observable registrations. */
    public void unbind() {
        for (FieldListener listener : localFieldObservers) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    /** Watches observable as local field localFieldId; true when the registration changed. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = localFieldObservers[localFieldId];
        if (observable == null) {
            if (listener == null) {
                return false;
            }
            return listener.unregister();
        }
        if (listener == null) {
            listener = new FieldListener(localFieldId);
            localFieldObservers[localFieldId] = listener;
        } else if (listener.target == observable) {
            return false;
        }
        listener.unregister();
        listener.register(observable);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /**
     * The library's field listener holds its binding only through a WeakReference, so the binding
     * can be collected while its Observable lives on; this inner class keeps the binding strongly
     * reachable from every Observable it is registered with until unregister runs.
     */
    private final class FieldListener extends Observable.OnPropertyChangedCallback {
        private final int localFieldId;
        private Observable target;

        FieldListener(int localFieldId) {
            this.localFieldId = localFieldId;
        }

        void register(Observable observable) {
            target = observable;
            observable.addOnPropertyChangedCallback(this);
        }

        boolean unregister() {
            if (target == null) {
                return false;
            }
            target.removeOnPropertyChangedCallback(this);
            target = null;
            return true;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender == target) {
                handleFieldChange(localFieldId, sender, propertyId);
            }
        }
    }

    protected void ensureBindingComponentIsNotNull(Class<?> oneOfAdapterClass) {
        if (bindingComponent == null) {
            throw new IllegalStateException("Required DataBindingComponent is null in class "
                    + getClass().getSimpleName() + ". A BindingAdapter in " + oneOfAdapterClass.getCanonicalName()
                    + " is not static and requires an object to use, retrieved from the DataBindingComponent.");
        }
    }

    protected static int getColorFromResource(View view, int resourceId) {
        // The library falls back to Resources.getColor below API 23; this stub always calls
        // Context.getColor, which exists only from API 23.
        return view.getContext().getColor(resourceId);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view, layoutId);
    }

    public static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    /**
     * Walks the layout from root and fills an array of numBindings slots: the root's "layout/NAME_N" tag
     * and each "binding_N" tag give slot N, untagged views whose id is in viewsWithIds go to the slot it
     * names, and included layouts listed in includes are bound through DataBindingUtil.bind.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** The same for a layout whose root is a merge: each of its top views is a root. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = parseTagInt(tag, underscoreIndex + 1);
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX) && isNumeric(tag, BINDING_NUMBER_START)) {
            // The library parses any binding_ tag without the isNumeric test; here a tag with a
            // non-digit suffix is not bound by tag and goes to the id lookup instead.
            int tagIndex = parseTagInt(tag, BINDING_NUMBER_START);
            if (bindings[tagIndex] == null) {
                bindings[tagIndex] = view;
            }
            isBound = true;
            indexInIncludes = includes == null ? -1 : tagIndex;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            int minInclude = 0;
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                boolean isInclude = false;
                // The library checks only that indexInIncludes is not negative; the length and
                // null tests on includes.layouts are added in this stub.
                if (indexInIncludes >= 0 && indexInIncludes < includes.layouts.length
                        && includes.layouts[indexInIncludes] != null && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.endsWith("_0") && childTag.startsWith("layout") && childTag.indexOf('/') > 0) {
                        int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
                        if (includeIndex >= 0) {
                            isInclude = true;
                            minInclude = includeIndex + 1;
                            int index = includes.indexes[indexInIncludes][includeIndex];
                            int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                            int lastMatchingIndex = findLastMatching(viewGroup, i);
                            if (lastMatchingIndex == i) {
                                bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
                            } else {
                                int includeCount = lastMatchingIndex - i + 1;
                                View[] included = new View[includeCount];
                                for (int j = 0; j < includeCount; j++) {
                                    included[j] = viewGroup.getChildAt(i + j);
                                }
                                bindings[index] = DataBindingUtil.bind(bindingComponent, included, layoutId);
                                i += includeCount - 1;
                            }
                        }
                    }
                }
                if (!isInclude) {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts included, int includedIndex) {
        int slashIndex = tag.indexOf('/');
        CharSequence layoutName = tag.subSequence(slashIndex + 1, tag.length() - 2);
        String[] layouts = included.layouts[includedIndex];
        for (int i = minInclude; i < layouts.length; i++) {
            if (TextUtils.equals(layoutName, layouts[i])) {
                return i;
            }
        }
        return -1;
    }

    /** For an included merge layout: the last sibling whose tag is "layout/NAME_N" of the same NAME. */
    private static int findLastMatching(ViewGroup viewGroup, int firstIncludedIndex) {
        View firstView = viewGroup.getChildAt(firstIncludedIndex);
        String firstViewTag = (String) firstView.getTag();
        String tagBase = firstViewTag.substring(0, firstViewTag.length() - 1); // "layout/NAME_"
        int tagSequenceIndex = tagBase.length();
        int count = viewGroup.getChildCount();
        int max = firstIncludedIndex;
        for (int i = firstIncludedIndex + 1; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            Object objTag = view.getTag();
            String tag = objTag instanceof String ? (String) objTag : null;
            if (tag != null && tag.startsWith(tagBase)) {
                if (tag.length() == firstViewTag.length() && tag.charAt(tag.length() - 1) == '0') {
                    return max; // the next include of the same layout starts here
                }
                if (isNumeric(tag, tagSequenceIndex)) {
                    max = i;
                }
            }
        }
        return max;
    }

    private static boolean isNumeric(String tag, int startIndex) {
        int length = tag.length();
        if (length == startIndex) {
            return false;
        }
        for (int i = startIndex; i < length; i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int parseTagInt(String str, int startIndex) {
        int val = 0;
        for (int i = startIndex; i < str.length(); i++) {
            val = val * 10 + (str.charAt(i) - '0');
        }
        return val;
    }

    /** Which layouts are included at which binding slots: per including slot, names, slots and layout ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
