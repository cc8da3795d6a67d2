package com.lanvora

/**
 * 查找view
 * @param  viewId String 资源id
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FindViewById(val viewId: String)
