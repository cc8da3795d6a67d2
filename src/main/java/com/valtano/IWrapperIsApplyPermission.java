/*
 * A single callback that receives a boolean; each implementation decides how to react.
 */
package com.valtano;

public interface IWrapperIsApplyPermission {
    /**
     * 是否应用了权限
     */
    void isApplyPermission(boolean isApply);
}
