package com.lanvora

/**
 * Rect of a view on screen
 */
data class ViewRect(
    var top: Int, var left: Int, var right: Int, var bottom: Int
)
