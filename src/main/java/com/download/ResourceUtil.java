/*
 * Resolves resources by name instead of through generated R constants. Each lookup calls
 * Resources.getIdentifier with a type such as layout, string, id or drawable and the calling
 * context's package name, and gets 0 when nothing matches. A few helpers go one step further and
 * read a color or dimension value, find a view, or inflate a layout from the resolved id.
 */
package com.download;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class ResourceUtil {

    public static Resources getResources(Context context) {
        return context.getResources();

    }

    /**
     * Uses the context's package, which for code packaged as a library is the host app's package,
     * where its resources are merged.
     */
    private static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getLayoutId(Context context, String layout_name) {
        return getResources(context).getIdentifier(layout_name, "layout", getPackageName(context));
    }

    public static int getStringId(Context context, String string_name) {
        return getResources(context).getIdentifier(string_name, "string", getPackageName(context));
    }

    public static int getBoolId(Context context, String bool_name) {
        return getResources(context).getIdentifier(bool_name, "bool", getPackageName(context));
    }

    public static int getDrawableId(Context context, String drawable_name) {
        return getResources(context).getIdentifier(drawable_name, "drawable", getPackageName(context));
    }

    public static int getStyleId(Context context, String style_name) {
        return getResources(context).getIdentifier(style_name, "style", getPackageName(context));
    }

    public static int getId(Context context, String id_name) {
        return getResources(context).getIdentifier(id_name, "id", getPackageName(context));
    }

    public static int getColorId(Context context, String color_name) {
        return getResources(context).getIdentifier(color_name, "color", getPackageName(context));
    }

    /**
     * Uses the untheme'd Resources.getColor(int); an unknown name resolves to id 0, which makes
     * getColor throw Resources.NotFoundException.
     */
    public static int getColor(Context context, String color_name) {
        return getResources(context).getColor(getResources(context).getIdentifier(color_name, "color", getPackageName(context)));
    }

    public static int getArrayId(Context context, String arrayName) {
        return getResources(context).getIdentifier(arrayName, "array", getPackageName(context));
    }

    public static int getAnimId(Context context, String anim_name) {
        return getResources(context).getIdentifier(anim_name, "anim", getPackageName(context));
    }

    public static int getDimenId(Context context, String dimenName) {
        return getResources(context).getIdentifier(dimenName, "dimen", getPackageName(context));
    }

    public static int getAttrsId(Context context, String attrsName) {
        return getResources(context).getIdentifier(attrsName, "attr", getPackageName(context));
    }

    public static int getStyleableId(Context context, String styleableName) {
        return getResources(context).getIdentifier(styleableName, "styleable", getPackageName(context));
    }

    /**
     * getDimension returns a pixel value already scaled for the screen; the int cast truncates, so
     * 10.5 px becomes 10.
     */
    public static int getDimen(Context context, String dimenName) {
        return (int) getResources(context).getDimension(getDimenId(context, dimenName));
    }

    /**
     * Returns null when no view under parent carries an id with that name.
     */
    public static View findViewByName(Context context, View parent, String id) {
        return parent.findViewById(getId(context, id));
    }

    /**
     * With a null root, the inflated root view is returned without layout params from a parent.
     */
    public static View inflateViewByXML(Context context, String layoutName) {
        return View.inflate(context, getLayoutId(context, layoutName), null);
    }

    /**
     * With a non-null root, View.inflate attaches the inflated layout to root and returns root
     * rather than the new view.
     */
    public static View inflateViewByXML(Context context, String layoutName, ViewGroup root) {
        return View.inflate(context, getLayoutId(context, layoutName), root);
    }

}
