/*
 * Checks single forum rules against the stub server and the app's own classes. It covers refusing
 * an empty post before any request, BR ids mapping back to their names, relative comment times,
 * the more and fold lines under replies, a voice upload that fails, loading replies for a comment
 * that came without a list, and paging liked videos by like id. Tests that need screens log in
 * first, open them with next() and wait on the main looper, and they seed or read the store only
 * under its lock.
 */
package com.zaldero.app.forum

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.ui.repository.MyRepository
import com.zaldero.app.forum.ForumTestSupport.next
import com.zaldero.app.forum.ForumTestSupport.texts
import com.zaldero.app.forum.bean.ForumCommentFirstBean
import com.zaldero.app.forum.ui.activity.ForumReleaseActivity
import com.zaldero.app.forum.ui.activity.ForumSquareInfoActivity
import com.zaldero.app.forum.ui.adapter.CommentAdapter
import com.zaldero.app.forum.ui.viewmodel.ForumReleaseViewModel
import com.zaldero.app.forum.util.comment.TimeCommentUtils
import com.zaldero.app.forum.weiget.video.VerticalCommentLayout
import com.zaldero.stub.server.Store
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ForumRulesTest {

    @Test
    fun emptyPostIsRefusedBeforeSending() {
        val user = ForumTestSupport.login()
        ARouter.getInstance().build("/forum/ForumReleaseActivity").navigation()
        val release = next(ForumReleaseActivity::class.java)
        // Nothing has been entered, so the screen must stop this tap itself.
        release.findViewById<TextView>(R.id.tv_release).performClick()
        ForumTestSupport.idle()
        assertEquals("必须添加一项数据", lastToast())
        // The screen stays open, and the store check below shows no post from this user reached
        // the server.
        assertFalse(release.isFinishing)
        synchronized(ForumTestSupport.server.store()) { assertTrue(ForumTestSupport.server.store().posts.values.none { it.userId == user.id }) }
    }

    /** The mapper names each binding id as BR numbers it. */
    @Test
    fun bindingIdsReadBackAsTheirNames() {
        // BR numbers are generated; the mapper turns each one back into its field name.
        assertEquals("formType", DataBinderMapperImpl().convertBrIdToString(BR.formType))
        assertEquals("workerNum", DataBinderMapperImpl().convertBrIdToString(BR.workerNum))
    }

    @Test
    fun commentTimeCountsBackFromNow() {
        // now is read once, but getRecentTimeSpanByNow reads the clock again, so each offset sits
        // well inside its bucket: 30 s is "刚刚", 5 minutes is "5分钟前", and 40 days already counts as
        // one month.
        val now = System.currentTimeMillis()
        val minute = 60_000L
        assertEquals("刚刚", TimeCommentUtils.getRecentTimeSpanByNow(now - 30_000))
        assertEquals("5分钟前", TimeCommentUtils.getRecentTimeSpanByNow(now - 5 * minute))
        assertEquals("3小时前", TimeCommentUtils.getRecentTimeSpanByNow(now - 3 * 60 * minute))
        assertEquals("2天前", TimeCommentUtils.getRecentTimeSpanByNow(now - 2 * 24 * 60 * minute))
        assertEquals("1个月前", TimeCommentUtils.getRecentTimeSpanByNow(now - 40L * 24 * 60 * minute))
        assertEquals("1年前", TimeCommentUtils.getRecentTimeSpanByNow(now - 400L * 24 * 60 * minute))
    }

    @Test
    fun repliesShowWithTheirMoreOrFoldLine() {
        val layout = VerticalCommentLayout(ForumTestSupport.application)
        val replies = listOf(reply("小李", "可以"), reply("小张", "我也去"))
        // An empty list with count 3 leaves just the expand line for 3 replies.
        layout.addCommentsWithLimit(emptyList(), 3, 0, false)
        assertEquals(listOf("展开3条回复"), texts(layout))
        // Two shown out of 3 adds the "more" line under them.
        layout.addCommentsWithLimit(replies, 3, 2, false)
        assertEquals(listOf("小李：可以", "小张：我也去", "展开更多回复"), texts(layout))
        // When the count equals the shown replies, the last line becomes the fold line.
        layout.addCommentsWithLimit(replies, 2, 2, false)
        assertEquals("收起", texts(layout).last())
        // Passing true folds them back to the expand line for the count.
        layout.addCommentsWithLimit(replies, 2, 2, true)
        assertEquals(listOf("展开2条回复"), texts(layout))
    }

    /** A recording whose upload failed is reported and holds the post back no longer: it goes without the voice. */
    @Test
    fun failedVoiceUploadIsToldAndThePostGoesWithoutIt() {
        val user = ForumTestSupport.login()
        ARouter.getInstance().build("/forum/ForumReleaseActivity").navigation()
        val release = next(ForumReleaseActivity::class.java)
        // Taken from the release screen's ViewModelStore, so the upload runs on the model kept
        // there for this class.
        val model = ViewModelProvider(release, ViewModelProvider.NewInstanceFactory()).get(ForumReleaseViewModel::class.java)
        // the recording's file is gone before it is sent, so its upload fails
        model.uploadVoice(release, File(release.cacheDir, "voice.aac").path)
        // Lets the failed upload come back and post its toast.
        ForumTestSupport.idle()
        assertEquals("语音上传失败", lastToast())
        release.findViewById<EditText>(R.id.et_content).setText("周末接木工活")
        release.findViewById<TextView>(R.id.tv_release).performClick()
        ForumTestSupport.waitFor { release.isFinishing.takeIf { it } }
        synchronized(ForumTestSupport.server.store()) {
            val post = ForumTestSupport.server.store().posts.values.single { it.userId == user.id }
            // The post is stored with its text and an empty voice URL.
            assertEquals(listOf("周末接木工活", ""), listOf(post.content, post.voiceUrl))
        }
    }

    /** A comment that came without a reply list shows its replies once expanded. */
    @Test
    fun repliesShowForACommentThatCameWithoutAReplyList() {
        val user = ForumTestSupport.login()
        val store = ForumTestSupport.server.store()
        val postId = synchronized(store) {
            val post = Store.Post().apply { id = store.newId(); userId = user.id; roleType = Store.WORKER; bbsType = 2; content = "求木工" }
            store.posts[post.id] = post
            fun comment(text: String, parent: String?) = Store.Comment().apply {
                id = store.newId(); postId = post.id; parentId = parent; userId = user.id; roleType = Store.WORKER; content = text
            }.also { store.comments.add(it) }
            // The inner call stores the top comment first, and its id becomes the reply's parent.
            comment("明天几点", comment("我能做", null).id)
            post.id
        }
        ARouter.getInstance().build("/forum/ForumSquareInfoActivity").withString("bbsId", postId).navigation()
        val info = next(ForumSquareInfoActivity::class.java)
        val comments = info.findViewById<RecyclerView>(R.id.rv_bottomSheet)
        // The row counts one reply before anything is expanded.
        val row = ForumTestSupport.waitFor { comments.getChildAt(0)?.takeIf { "展开1条回复" in texts(it) } }
        // as the server's "secondCommentList": null leaves it
        (comments.adapter as CommentAdapter).data[0].secondCommentList = null
        row.findViewById<View>(R.id.tv_more).performClick()
        // The reply text shows up even though the row's list was cleared, so expanding fetched the
        // replies.
        ForumTestSupport.waitFor { comments.getChildAt(0)?.takeIf { "明天几点" in texts(it) } }
    }

    /** A homepage's likes page by the like's cursor: the latest liked first, then those liked before the page's last. */
    @Test
    fun likedVideosPageByTheLikesCursor() {
        val user = ForumTestSupport.login()
        val store = ForumTestSupport.server.store()
        // eleven videos, liked from the newest to the oldest
        val liked = synchronized(store) {
            (1..11).map { i ->
                Store.Post().apply { id = store.newId(); userId = user.id; roleType = Store.WORKER; bbsType = 1; content = "视频$i"; createTime = i.toLong() }
                    .also { store.posts[it.id] = it }
            }.reversed().onEach { it.likers[user.id] = store.newId() }.map { it.content }
        }
        // Only the cursor varies between pages; it is the like id the next page counts back from,
        // with 0 for the first.
        fun page(cursor: Int) = runBlocking { MyRepository.getWorkerLikeVideo(1, 10, cursor, 2, user.id.toLong(), 1).body()!!.data!! }
        val first = page(0)
        // 视频1 was liked last, so the first page runs 视频1 through 视频10.
        assertEquals(liked.reversed().take(10), first.map { it.content })
        // Continuing from 视频10's like id leaves only 视频11, the first one liked.
        assertEquals(listOf(liked.first()), page(first.last().likeId.toInt()).map { it.content })
    }

    /**
     * Builds a reply holding only its author's name and its text.
     */
    private fun reply(name: String, content: String) = ForumCommentFirstBean().apply {
        userName = name
        this.content = content
    }
}
