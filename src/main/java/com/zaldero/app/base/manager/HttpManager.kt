/*
 * Builds the app's shared Retrofit instance and the OkHttp client behind it, and assembles the web
 * page URLs. Both the API base URL and the web host are chosen the same way: a system property
 * wins if set, otherwise mMode decides. Every request passes through two interceptors. The first
 * logs it. The second adds the token and device headers, stores the server's Date, and on a 401
 * clears the session and sends the top activity to login. The URL getters join WEB_HOST with fixed
 * relative paths.
 */
package com.zaldero.app.base.manager

import android.content.Intent
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.weldatro.framework.core.application.ActivityListManager
import com.weldatro.framework.manager.BaseHttpManager
import com.zaldero.app.base.extend.showCustomToast
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

open class HttpManager : BaseHttpManager() {

    /**
     * The synchronized lazy lets concurrent first callers share one instance, and the base URL is
     * fixed at that moment. For example, with no app.baseUrl property, OFFICIAL gives
     * BASE_URL_OFFICIAL and LOCAL falls through to BASE_URL.
     */
    val mRetrofit: Retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createCoroutineRetrofit(
            System.getProperty("app.baseUrl") ?: when (mMode) {
                Mode.TEST -> BASE_URL_TEST
                Mode.OFFICIAL -> BASE_URL_OFFICIAL
                else -> BASE_URL
            }, getHttpClient()
        )
    }

    companion object {
        const val BASE_URL_TEST = "https://dev-test.app.example"

        const val BASE_URL_OFFICIAL = "https://v2-api.company.example"
        const val BASE_URL = "https://api.app.example"
        /**
         * WEB_HOST reads this default when the companion initializes. Later changes to mMode can
         * still reach an unbuilt mRetrofit but never WEB_HOST.
         */
        protected var mMode = Mode.OFFICIAL


        enum class Mode(var mode: Int) {
            LOCAL(0),
            TEST(1),
            OFFICIAL(2),
        }

        fun getMode() = mMode


        /**
         * Each call builds a new client with its own pool of up to 20 idle connections kept for 5
         * minutes, and a one-minute connect timeout. The logging interceptor is added first, so it
         * logs each request before the next interceptor adds the token and device headers.
         */
        fun getHttpClient(): OkHttpClient {
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
                redactHeader("token")
            }
            return OkHttpClient.Builder().retryOnConnectionFailure(true)
                .addInterceptor(loggingInterceptor)
                .addInterceptor {
                    var request = it.request()
                    // Without a token the request is rebuilt unchanged. The elvis fallback only
                    // satisfies the type checker, since this branch is taken only when the check
                    // saw a non-empty token.
                    request = if (AppManager.mToken.isNullOrEmpty()) {
                        request.newBuilder().method(request.method, request.body).build()
                    } else {
                        request.newBuilder().addHeader("token", AppManager.mToken ?: "")
                            .method(request.method, request.body).build()
                    }
                    // The app versionName is looked up through the package manager on every
                    // request.
                    val response = it.proceed(
                        request.newBuilder()
                            .addHeader("appType", "1")
                            .addHeader("brand", Build.BRAND)
                            .addHeader("model", Build.MODEL)
                            .addHeader("sysVersion", Build.VERSION.RELEASE)
                            .addHeader(
                                "appVersion",
                                AppManager.mApplicationContext.packageManager.getPackageInfo(
                                    AppManager.mApplicationContext.packageName, 0
                                ).versionName
                            )
                            .method(request.method, request.body).build()
                    )
                    // The server's time of each answer (its Date header) is kept as the current
                    // time that countdowns and order states read.
                    response.headers.getDate("Date")?.let { date ->
                        MMKV.defaultMMKV()?.encode("SERVICE_TIMESTAMP", date.time)
                    }
                    // The 401 handling needs a foreground activity: if top() is null, the response
                    // passes through with no logout. UI work is posted with runOnUiThread because
                    // interceptors run on whatever thread executes the call.
                    ActivityListManager.top()?.let { activity ->
                        if (response.code == 401) {
                            activity.runOnUiThread {
                                // The session is cleared before navigating. Both login routes then
                                // open in turn with flags that clear the task, and a toast asks
                                // the user to log in again.
                                AppManager.clear()
                                ARouter.getInstance()
                                    .build("/app/cmccLogin")
                                    .withFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    )
                                    .navigation(activity)
                                ARouter.getInstance()
                                    .build("/customer_service/login")
                                    .withFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    )
                                    .navigation(activity)
                                activity.showCustomToast("账号信息已失效,请重新登录(401)")
                            }
                        }
                    }
                    // The response is returned unchanged in every case, 401 included, so callers
                    // still receive it.
                    response
                }.connectTimeout(1, TimeUnit.MINUTES)
                .connectionPool(ConnectionPool(20, 5, TimeUnit.MINUTES))
                .build()
        }

        /**
         * Evaluated once at companion init. Each built-in host ends in a slash, so the path
         * constants below join without one.
         */
        private var WEB_HOST = System.getProperty("app.webHost") ?: when (mMode) {
            Mode.OFFICIAL -> "https://v2-wap.company.example/"
            Mode.TEST -> "https://waptest.app.example/"
            else -> "http://wap.app.example/"
        }

        fun getWebHost() = WEB_HOST

        fun getLongWorkerSquare() = WEB_HOST + LONG_WORKER_SQUARE

        fun getHousekeepingMarket() = WEB_HOST + HOUSEKEEPING_MARKET

        fun getDispatch() = WEB_HOST + DISPATCH

        fun getCostDoubt() = WEB_HOST + COST_DOUBT

        fun getCreditRule() = WEB_HOST + RULE_CREDIT

        fun getUserAgreementUrl() = WEB_HOST + USER_AGREEMENT_URL

        fun getBecomeAgent() = WEB_HOST + BECOME_AGENT

        fun getPrivacyUrl() = WEB_HOST + PRIVACY_URL

        fun getAboutUsUrl() = WEB_HOST + ABOUT_US_URL

        fun getPartTimeJobUrl() = WEB_HOST + PART_TIME_JOB

        fun getMxyHome() = WEB_HOST + MXY_HOME

        /**
         * Session values go in as query parameters. A null token or a null mRole prints as the
         * text null, e.g. userId=null, because string templates render null that way.
         */
        fun getLocalRecruitmentUrl() = WEB_HOST + LOCAL_RECRUITMENT + "?token=${AppManager.mToken}&userId=${AppManager.mRole?.userId}&role=${AppManager.mUserType}"

        // 人力资源大厅
        fun getHumanResourcesHallUrl() = WEB_HOST + HUMAN_RESOURCES_HALL + "?token=${AppManager.mToken}&userId=${AppManager.mRole?.userId}&role=${AppManager.mUserType}"

        private const val LONG_WORKER_SQUARE = "homePage/square"
        private const val HOUSEKEEPING_MARKET = "homePage/domesticMarket"
        private const val DISPATCH = "homePage/laborDispatch"
        private const val COST_DOUBT = "doubt/money"
        private const val RULE_CREDIT = "treaty/creditDrivingLicense"
        private const val USER_AGREEMENT_URL = "treaty/service"
        private const val BECOME_AGENT = "reg/agent/intro"
        private const val PRIVACY_URL = "treaty/privacy"
        private const val ABOUT_US_URL = "about"
        private const val PART_TIME_JOB = "homePage/part-time-job"
        private const val MXY_HOME = "homePage/mxyHome"
        private const val LOCAL_RECRUITMENT = "homePage/local-recruitment"
        // 人力资源大厅
        private const val HUMAN_RESOURCES_HALL = "homePage/human-resources-hall"
    }
}
