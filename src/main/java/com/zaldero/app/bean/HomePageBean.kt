package com.zaldero.app.bean

import com.zaldero.app.base.bean.BaseHomePageBean

/**
 * The answer of /employer/mine/getEmployerHomePage and /worker/mine/getWorkerHomePage, which the
 * base part reads as BaseHomePageBean.
 */
typealias HomePageBean = BaseHomePageBean
