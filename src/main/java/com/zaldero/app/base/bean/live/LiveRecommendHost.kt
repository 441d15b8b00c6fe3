/*
 * Pairs a live room id with its host's avatar and name.
 */
package com.zaldero.app.base.bean.live

data class LiveRecommendHost(var liveId: String, var avatar: String, var hostName: String)
