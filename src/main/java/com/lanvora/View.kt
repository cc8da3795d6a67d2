/*
 * View extensions for name-based child lookup, click wrappers that skip null views, and on-screen
 * bounds. bindView reflects over a target's @FindViewById fields and fills each one with the view
 * found by name.
 */
package com.lanvora

import android.content.Context
import android.view.View

/**
 * already  may be null [findViewById]
 */
fun <T : View> View.findViewByNameFromOneself(childViewName: String): T {
    // The name becomes an id through ResourceUtil.getId; T is not checked here, so a mismatched
    // type shows up as a cast error at the caller.
    return this.findViewById(ResourceUtil.getId(context, childViewName))
}

/**
 * 对View的点击
 */
fun View.setOnMultiClickListener(listener: (View) -> Unit) {
    setOnClickListener(object : OnMultiClickListener() {
        override fun onMultiClick(v: View?) {
            v?.let { listener(it) }
        }
    })
}
/**
 * 对View的点击
 */
fun View.setOnMoreClickListener(listener: (View) -> Unit) {
    setOnClickListener(object : OnMoreClickListener() {
        override fun OnMoreClick(v: View?) {
            v?.let { listener(it) }
        }
    })
}

/**
 * get view rect
 */
fun View.getViewRect(): ViewRect {
    val loc = IntArray(2)
    getLocationOnScreen(loc)
    // Example: a view at screen position (10, 20) with size 100×50 gives left 10, top 20, right
    // 110 and bottom 70.
    return ViewRect(left = loc[0], top = loc[1], right = loc[0] + width, bottom = loc[1] + height)
}

/**
 * 绑定view
 */
fun <T : Context> T.bindView(target: Any, baseView: View) {
    try {
        // declaredFields covers only fields declared in the target's own class, not inherited
        // ones.
        val fields = target.javaClass.declaredFields
        for (field in fields) {
            val viewAnnotation = field.getAnnotation(FindViewById::class.java)

            if (viewAnnotation != null) {
                viewAnnotation.let {
                    val view = baseView.findViewByNameFromOneself<View>(it.viewId)
                    field.isAccessible = true //禁止安全检查 提升反射速率
                    field.set(target, view) //set field
                }
            }
        }
    } catch (e:Exception){
        // One failure ends the loop and leaves any later fields unset.
        e.printStackTrace()
    }

}

/**
 * 快速获取toast
 */
fun Context.toast(msg: String) {
    ToastUtil.toastShort(this, msg)
}
