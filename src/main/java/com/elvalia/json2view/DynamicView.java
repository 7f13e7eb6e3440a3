/*
 * Turns a JSON description into an Android view tree by reflection, then injects named views into
 * a holder object. createView calls build, which recursively creates each node through newView and
 * applies padding (converted by dp), background, text and orientation. It also records every node
 * with a non-empty "id" in one shared map. Once the whole tree exists, createView scans the holder
 * class's public fields and sets the matching views, then stores the holder as the root's tag.
 * Widget classes that cannot be found surface as IllegalArgumentException, and so do holder
 * classes that cannot be created.
 */
package com.elvalia.json2view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a view tree from JSON. Each node: {"widget": class name (android.widget or
 * androidx.appcompat.widget, or a full name), "id", "text", "orientation" ("vertical"),
 * "padding" (dp), "textSize" (sp), "textColor", "background" (colours as #RRGGBB), "views": [children]}.
 * Children of a LinearLayout fill its width. The root's tag is the holder: an instance of the given
 * class whose {@link DynamicViewId} fields hold the views of those ids.
 */
public final class DynamicView {

    private DynamicView() {
    }

    public static View createView(Context context, JSONObject json, Class<?> holderClass) {
        Map<String, View> views = new HashMap<>();
        View root = build(context, json, views);
        try {
            // Needs an accessible no-argument constructor; otherwise the
            // ReflectiveOperationException is rethrown below as IllegalArgumentException.
            Object holder = holderClass.newInstance();
            // getFields returns public fields only, inherited ones included; non-public annotated
            // fields are never filled.
            for (Field field : holderClass.getFields()) {
                DynamicViewId id = field.getAnnotation(DynamicViewId.class);
                View view = id == null ? null : views.get(id.id());
                if (view != null && field.getType().isInstance(view)) {
                    field.set(holder, view);
                }
            }
            root.setTag(holder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(holderClass + " cannot hold the views", e);
        }
        return root;
    }

    /**
     * Depth-first and pre-order, all levels share one views map. With duplicate ids, HashMap.put
     * keeps the node that comes later in document order.
     */
    private static View build(Context context, JSONObject json, Map<String, View> views) {
        // A node without "widget" becomes a LinearLayout.
        View view = newView(context, json.optString("widget", "LinearLayout"));
        String id = json.optString("id");
        if (!id.isEmpty()) {
            // The numeric id is unique at runtime and unrelated to the JSON string; the
            // string-to-view link lives only in the views map.
            view.setId(View.generateViewId());
            views.put(id, view);
        }
        // A missing "padding" yields 0, which still overwrites any padding the widget had by
        // default. For example, padding 8 at density 2.0 gives 16 px on every side.
        int padding = dp(context, json.optInt("padding"));
        view.setPadding(padding, padding, padding, padding);
        // parseColor runs only when the key is present, since optString would otherwise give an
        // empty string.
        if (json.has("background")) {
            view.setBackgroundColor(Color.parseColor(json.optString("background")));
        }
        // Also matches TextView subclasses such as Button. A missing "text" sets the empty string.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setText(json.optString("text"));
            if (json.has("textSize")) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) json.optDouble("textSize"));
            }
            if (json.has("textColor")) {
                text.setTextColor(Color.parseColor(json.optString("textColor")));
            }
        }
        // Any value other than exactly "vertical", including a missing key, gives HORIZONTAL.
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setOrientation("vertical".equals(json.optString("orientation"))
                    ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
        JSONArray children = json.optJSONArray("views");
        // "views" is ignored on widgets that are not ViewGroups. Every child gets full width and
        // wrapped height, whatever the parent type.
        if (children != null && view instanceof ViewGroup) {
            for (int i = 0; i < children.length(); i++) {
                ((ViewGroup) view).addView(build(context, children.optJSONObject(i), views),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        return view;
    }

    private static View newView(Context context, String widget) {
        // A name with a dot is taken as a full class name. Otherwise android.widget is tried
        // before androidx.appcompat.widget, so "TextView" resolves to android.widget.TextView.
        String[] names = widget.contains(".") ? new String[]{widget}
                : new String[]{"android.widget." + widget, "androidx.appcompat.widget." + widget};
        for (String name : names) {
            try {
                // The widget class must have a public constructor taking only a Context.
                return (View) Class.forName(name).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                // try the next package
            }
        }
        // Reached only when every candidate name failed.
        throw new IllegalArgumentException("Unknown widget " + widget);
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel, e.g. 5 dp at density 1.5 gives 7.5, which rounds to 8 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
