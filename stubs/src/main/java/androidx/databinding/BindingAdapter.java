// Stand-in for androidx.databinding (runtime not served): names the layout attributes a static method
// sets; no compiler reads it here, the hand-kept binding classes call the methods directly.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
