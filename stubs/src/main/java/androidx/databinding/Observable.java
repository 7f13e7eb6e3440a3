// Stand-in for androidx.databinding (runtime not served): an object whose properties announce changes.
package androidx.databinding;

public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId is a BR-style variable id, or 0 when every property changed. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
