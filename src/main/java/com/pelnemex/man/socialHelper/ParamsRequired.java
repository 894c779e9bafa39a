package com.pelnemex.man.socialHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 标记必填参数
 */
@Target(ElementType.PARAMETER)
public @interface ParamsRequired {

}
