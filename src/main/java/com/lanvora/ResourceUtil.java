/*
 * Looks up app resources by name at run time. Each id helper resolves a name of a given type in
 * the context's own package through getIdentifier, and the value helpers turn that id into a
 * string, color, dimension or inflated view. getResources is the shared entry point: it returns
 * null for a null context and calls BaseActivity.finishAll if reading resources throws.
 */
package com.lanvora;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class ResourceUtil
{


	public static Resources getResources(Context context) {
		Resources resources = null;
		try {
			if (context != null) {
				resources = context.getResources();
			}
		} catch (Exception e) {
			e.printStackTrace();
			BaseActivity.finishAll();
		}
		return resources;
	}

	private static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * getIdentifier returns 0 when no resource has that name, and the id helpers pass that 0 back
	 * unchanged. A null context makes them throw NullPointerException, because getResources then
	 * returns null.
	 */
	public static int getLayoutId(Context context, String name) {
		return getResources(context).getIdentifier(name, "layout", getPackageName(context));
	}

	public static int getStringId(Context context, String name) {
		return getResources(context).getIdentifier(name, "string", getPackageName(context));
	}

	/**
	 * Returns "" when the activity or its resources are null, or when the lookup throws, for
	 * example when the name is unknown and id 0 is requested. The application's resources are
	 * preferred; the activity's are used only when the application's are null.
	 */
	public static String getString(Application application, Activity activity, String name) {
		try {
			if (getResources(activity) == null || activity == null) {
				return "";
			}
			if (getResources(application) != null) {
				return getResources(application).getString(getStringId(application, name));
			} else {
				return getResources(activity).getString(getStringId(activity, name));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";

		}
	}

	public static int getBoolId(Context context, String name) {
		return getResources(context).getIdentifier(name, "bool", getPackageName(context));
	}

	public static int getDrawableId(Context context, String name) {
		return getResources(context).getIdentifier(name, "drawable", getPackageName(context));
		
	}
	
	public static int getStyleId(Context context, String name) {
		return getResources(context).getIdentifier(name, "style", getPackageName(context));
	}

	public static int getId(Context context, String name) {
		return getResources(context).getIdentifier(name, "id", getPackageName(context));
	}

	public static int getColorId(Context context, String name) {
		return getResources(context).getIdentifier(name, "color", getPackageName(context));
	}

	/**
	 * Resolves the color id and reads its value in one step; an unknown name makes getColor throw
	 * Resources.NotFoundException, which is not caught here.
	 */
	public static int getColor(Context context, String name) {

		return getResources(context).getColor(getResources(context).getIdentifier(name, "color", getPackageName(context)));
	}

	public static int getArrayId(Context context, String name) {
		return getResources(context).getIdentifier(name, "array", getPackageName(context));
	}

	public static int getAnimId(Context context, String name) {
		return getResources(context).getIdentifier(name, "anim", getPackageName(context));
	}

	public static int getDimenId(Context context, String name) {
		return getResources(context).getIdentifier(name, "dimen", getPackageName(context));
	}

	public static int getAttrsId(Context context, String name) {
		return getResources(context).getIdentifier(name, "attr", getPackageName(context));

	}

	public static int getStyleableId(Context context, String name) {
		return getResources(context).getIdentifier(name, "styleable", getPackageName(context));
	}

	/**
	 * The dimension is read in pixels and the cast truncates it, so 12.7 becomes 12.
	 */
	public static int getDimen(Context context, String name) {
		return (int) getResources(context).getDimension(getDimenId(context, name));
	}

	public static View findViewByName(Context context, View view, String name) {
		return view.findViewById(getId(context, name));
	}

	/**
	 * With a null root the view is inflated without being attached to a parent; the overload below
	 * attaches it to the given root.
	 */
	public static View inflateViewByXML(Context context, String name) {
		return View.inflate(context, getLayoutId(context, name), null);
	}

	public static View inflateViewByXML(Context context, String name, ViewGroup root) {
		return View.inflate(context, getLayoutId(context, name), root);
	}

}
