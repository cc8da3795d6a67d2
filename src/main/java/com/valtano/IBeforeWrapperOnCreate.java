/*
 * Implemented by a third party that needs the activity before the wrapper's onCreate runs.
 */
package com.valtano;

import com.base.GameActivityBase;

public interface IBeforeWrapperOnCreate {

    /**
     * 在调用wrapper的onCreate之前执行，主要是接收GameActivityBase::onCreate的intent
     *
     * @param ga 用该activity的getIntent()获得intent
     */
    void beforeWrapperOnCreate(GameActivityBase ga);

}
