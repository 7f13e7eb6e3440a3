// Stand-in for androidx.databinding (runtime not served): the per-call component handed to bindings;
// no code here declares getters on it.
package androidx.databinding;

public interface DataBindingComponent {
}
