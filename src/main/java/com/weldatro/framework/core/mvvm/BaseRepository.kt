package com.weldatro.framework.core.mvvm

/**
 * description ：MVVM base Repository
 */
open class BaseRepository {
}
