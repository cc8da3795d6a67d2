/*
 * Chainable dialog helpers for showing and for dismiss callbacks, plus a visible-or-gone toggle
 * for views.
 */
package com.lanvora

import android.app.Dialog
import android.view.View

fun Dialog.dismissOver(then: () -> Unit): Dialog {
    setOnDismissListener { then() }
    return this
}

fun Dialog.showDialog(): Dialog {
    show()
    return this
}

fun View.setShow(isShow: Boolean) {
    visibility = if (isShow) View.VISIBLE else View.GONE
}
