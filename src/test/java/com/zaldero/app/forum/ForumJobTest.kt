/*
 * Runs two end-to-end flows under Robolectric through the forum's real screens and the stub
 * server, then checks what the server's store holds. In the first, a worker writes a post,
 * attaches a picture through the album (the PickedInAlbum shadow replaces AlbumBuilder.start),
 * finds the post on the square, likes it, opens it and comments. In the second, videos are seeded
 * straight into the store and the homepage's two tabs are checked. Each test calls
 * ForumTestSupport.login first, then opens each screen with next(), and uses waitFor to pump the
 * main looper until the network-driven view changes appear.
 */
package com.zaldero.app.forum

import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.huantansheng.easyphotos.AlbumBuilder
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zaldero.app.AppRun
import com.zaldero.app.base.ui.activity.HomepageActivity
import com.zaldero.app.base.ui.fragment.dialog.HomepageVideoFragment
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.base.widget.RecyclerView
import com.zaldero.app.base.widget.NoScrollViewPager
import com.zaldero.app.forum.ForumTestSupport.idle
import com.zaldero.app.forum.ForumTestSupport.next
import com.zaldero.app.forum.ForumTestSupport.texts
import com.zaldero.app.forum.ForumTestSupport.waitFor
import com.zaldero.app.forum.ui.activity.ForumEntranceActivity
import com.zaldero.app.forum.ui.activity.ForumReleaseActivity
import com.zaldero.app.forum.ui.activity.ForumSquareInfoActivity
import com.zaldero.stub.server.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/**
 * A worker posts to the forum square with a picture from the album, finds the post with its
 * picture on the square, likes it, opens it and comments on it — all through the forum's screens
 * and the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ForumJobTest.PickedInAlbum::class])
class ForumJobTest {

    /** The album: the user picks the site photo. */
    @Implements(AlbumBuilder::class)
    class PickedInAlbum {
        @Implementation
        fun start(callback: SelectCallback) {
            // The file is rewritten on every call, so it exists when the upload reads it, and its
            // 2048 bytes are the size the first test checks when it reads the picture back from
            // storage.
            val photo = File(AppRun.application.cacheDir, "site.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
            // The result arrives inside start, before it returns, so the release screen gets
            // exactly one photo with no real album UI.
            callback.onResult(arrayListOf(Photo("site.jpg", null, photo.path, 0, 64, 48, 0, photo.length(), 0, "image/jpeg")), false)
        }
    }

    @Test
    fun postLikeAndComment() {
        // login comes first because it starts the server, stores the token on AppManager and
        // rebinds ARouter's context; the nickname is later looked for in the square row.
        val user = ForumTestSupport.login(nickname = "老王")

        ARouter.getInstance().build("/forum/ForumReleaseActivity").navigation()
        val release = next(ForumReleaseActivity::class.java)
        release.findViewById<EditText>(R.id.et_content).setText("周末有空，接木工活")
        // The picture: the add tile, then the album; it is uploaded at once.
        val pictures = release.findViewById<ImageUploadView>(R.id.ll_image)
        // With no picture yet, child 0 of the image grid is the add tile, which opens the picker
        // dialog that the next line searches.
        release.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_image).getChildAt(0).performClick()
        AppRun.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "相册")
        // waitFor keeps pumping until getSuccessImages answers non-null, that is, until the upload
        // has come back.
        waitFor { pictures.getSuccessImages() }
        release.findViewById<TextView>(R.id.tv_release).performClick()
        // takeIf turns false into null, so the wait lasts until a successful release closes the
        // screen.
        waitFor { release.isFinishing.takeIf { it } }

        ARouter.getInstance().build("/forum/ForumEntranceActivity").navigation()
        val entrance = next(ForumEntranceActivity::class.java)
        // Page 1 of the pager holds the square list.
        entrance.findViewById<NoScrollViewPager>(R.id.vp_forum).currentItem = 1
        val square = entrance.findViewById<RecyclerView>(R.id.ry_square)
        // The list loads asynchronously, so row 0 counts only once it carries this post's text.
        waitFor { square.getChildAt(0)?.takeIf { texts(it).contains("周末有空，接木工活") } }
        assertTrue(texts(square.getChildAt(0)).contains("老王"))
        // takeIf gives null when the grid is hidden, so a hidden grid fails against 1, the single
        // picture.
        assertEquals(1, square.getChildAt(0).findViewById<ViewGroup>(R.id.nineGrid).takeIf { it.isShown }?.childCount)

        square.getChildAt(0).findViewById<ImageView>(R.id.iv_like).performClick()
        waitFor { square.getChildAt(0).findViewById<TextView>(R.id.tv_like_num).text.takeIf { it == "1" } }

        // Opening the row must start ForumSquareInfoActivity, or next() throws.
        square.getChildAt(0).performClick()
        val info = next(ForumSquareInfoActivity::class.java)
        waitFor { info.findViewById<TextView>(R.id.tv_content).text.takeIf { it == "周末有空，接木工活" } }
        assertEquals("1", info.findViewById<TextView>(R.id.tv_like_num).text.toString())

        info.findViewById<android.view.View>(R.id.rl_comment).performClick()
        // Lets the comment dialog show, so getLatestDialog returns it and not the earlier picker.
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input_message).setText("我有空，怎么联系")
        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        val comments = info.findViewById<RecyclerView>(R.id.rv_bottomSheet)
        waitFor { comments.getChildAt(0)?.takeIf { texts(it).contains("我有空，怎么联系") } }

        val store = ForumTestSupport.server.store()
        // Read under the store's lock, as every write to it in these tests is done.
        synchronized(store) {
            // single fails if this user has no post or more than one.
            val post = store.posts.values.single { it.userId == user.id }
            // likers is keyed by user id, so exactly one like from this user.
            assertEquals(setOf(user.id), post.likers.keys)
            // The picture reads back from the stand-in's storage.
            assertEquals(2048, URL(post.picturesUrl).readBytes().size)
            assertEquals(listOf("我有空，怎么联系"), store.comments.filter { it.postId == post.id }.map { it.content })
        }
    }

    /** A user's homepage lists the videos he posted under 作品 and the ones he liked under 喜欢. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homepageListsPostedAndLikedVideos() {
        // The logged-in user owns the posted video; a second worker owns the liked one.
        val user = ForumTestSupport.login(nickname = "老周")
        val store = ForumTestSupport.server.store()
        synchronized(store) {
            val mason = Store.User().apply { id = store.newId(); phone = "139" + id.padStart(8, '0') }
            mason.roles[Store.WORKER] = Store.Role().apply { id = store.newId(); userId = mason.id; type = Store.WORKER; nickname = "李师傅" }
            store.users[mason.id] = mason
            // bbsType 1 with a videoUrl makes each post a video; it goes straight into the store.
            fun video(owner: Store.User, content: String) = Store.Post().apply {
                id = store.newId(); userId = owner.id; roleType = Store.WORKER; bbsType = 1
                videoUrl = "static/video.mp4"; this.content = content; createTime = System.currentTimeMillis()
            }.also { store.posts[it.id] = it }
            video(user, "我砌的院墙")
            // liked on the forum's video screens
            video(mason, "李师傅贴的瓷砖").likers[user.id] = store.newId()
        }
        // The homepage is opened for this user in the worker role, the role both videos are filed
        // under.
        ARouter.getInstance().build("/base/homepage").withString("userId", user.id).withString("role", Store.WORKER).navigation()
        val home = next(HomepageActivity::class.java)
        // Destructuring takes the first two video fragments, in the manager's order, as works and
        // then likes; with fewer than two it throws.
        val (works, likes) = home.supportFragmentManager.fragments.filterIsInstance<HomepageVideoFragment>().map { it.requireView() }
        AppRun.clickText(home.window.decorView, "作品")
        waitFor { texts(works).takeIf { "我砌的院墙" in it } }
        // Under NATIVE graphics the screenshot holds real rendered pixels.
        AppRun.screenshot(home.window.decorView, "homepage_works")
        AppRun.clickText(home.window.decorView, "喜欢")
        waitFor { texts(likes).takeIf { "李师傅贴的瓷砖" in it } }
        AppRun.screenshot(home.window.decorView, "homepage_likes")
        // Each video must show in its own tab only.
        assertTrue("李师傅贴的瓷砖" !in texts(works) && "我砌的院墙" !in texts(likes))
    }
}
