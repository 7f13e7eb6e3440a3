// Stand-in for androidx.databinding (runtime not served): asks a chain of mappers in turn. Mappers given
// by name (addMapper(String)) are loaded by reflection when a lookup first misses and skipped while
// their class is not on the class path, as the library does for feature modules.
package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
    private static final String TAG = "MergedDataBinderMapper";

    private final Set<Class<? extends DataBinderMapper>> existingMappers = new HashSet<>();
    private final List<DataBinderMapper> mappers = new CopyOnWriteArrayList<>();
    private final List<String> mapperNames = new CopyOnWriteArrayList<>();

    /** Adds the mapper and, once each, every mapper it depends on. */
    public void addMapper(DataBinderMapper mapper) {
        Class<? extends DataBinderMapper> mapperClass = mapper.getClass();
        boolean added;
        synchronized (existingMappers) {
            added = existingMappers.add(mapperClass);
        }
        if (added) {
            mappers.add(mapper);
            List<DataBinderMapper> dependencies = mapper.collectDependencies();
            if (dependencies != null) {
                for (DataBinderMapper dependency : dependencies) {
                    addMapper(dependency);
                }
            }
        }
    }

    /** Adds the mapper PACKAGE.DataBinderMapperImpl by name, loaded when first needed. */
    protected void addMapper(String packageName) {
        mapperNames.add(packageName + ".DataBinderMapperImpl");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        if (loadNamedMappers()) {
            return getDataBinder(bindingComponent, view, layoutId);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        if (loadNamedMappers()) {
            return getDataBinder(bindingComponent, view, layoutId);
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        if (loadNamedMappers()) {
            return getLayoutId(tag);
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        if (loadNamedMappers()) {
            return convertBrIdToString(id);
        }
        return null;
    }

    /** Loads the named mappers now on the class path; true when one was added. */
    private boolean loadNamedMappers() {
        boolean found = false;
        for (String name : mapperNames) {
            try {
                Class<?> mapperClass = Class.forName(name);
                if (DataBinderMapper.class.isAssignableFrom(mapperClass)) {
                    mapperNames.remove(name);
                    addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
                    found = true;
                }
            } catch (ClassNotFoundException | NoClassDefFoundError ignored) {
                // Not in the build (yet): skipped.
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "unable to add mapper " + name, e);
            }
        }
        return found;
    }
}
