// Stand-in for androidx.databinding.adapters (not served): the conversions the binding classes call.
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    private Converters() {
    }

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
