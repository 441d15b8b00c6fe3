package com.weldatro.framework.core.mvvm

/**
 * description ：MVVM base model层
 */
open class BaseModel {
}
