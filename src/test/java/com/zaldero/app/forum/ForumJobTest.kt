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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/**
 * J27: a worker posts to the forum square with a picture from the album, finds the post with its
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
            val photo = File(AppRun.application.cacheDir, "site.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
            callback.onResult(arrayListOf(Photo("site.jpg", null, photo.path, 0, 64, 48, 0, photo.length(), 0, "image/jpeg")), false)
        }
    }

    @Test
    fun postLikeAndComment() {
        val user = ForumTestSupport.login(nickname = "老王")

        ARouter.getInstance().build("/forum/ForumReleaseActivity").navigation()
        val release = next(ForumReleaseActivity::class.java)
        release.findViewById<EditText>(R.id.et_content).setText("周末有空，接木工活")
        // The picture: the add tile, then the album; it is uploaded at once.
        val pictures = release.findViewById<ImageUploadView>(R.id.ll_image)
        release.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_image).getChildAt(0).performClick()
        AppRun.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "相册")
        waitFor { pictures.getSuccessImages() }
        release.findViewById<TextView>(R.id.tv_release).performClick()
        waitFor { release.isFinishing.takeIf { it } }

        ARouter.getInstance().build("/forum/ForumEntranceActivity").navigation()
        val entrance = next(ForumEntranceActivity::class.java)
        entrance.findViewById<NoScrollViewPager>(R.id.vp_forum).currentItem = 1
        val square = entrance.findViewById<RecyclerView>(R.id.ry_square)
        waitFor { square.getChildAt(0)?.takeIf { texts(it).contains("周末有空，接木工活") } }
        assertTrue(texts(square.getChildAt(0)).contains("老王"))
        assertEquals(1, square.getChildAt(0).findViewById<ViewGroup>(R.id.nineGrid).takeIf { it.isShown }?.childCount)

        square.getChildAt(0).findViewById<ImageView>(R.id.iv_like).performClick()
        waitFor { square.getChildAt(0).findViewById<TextView>(R.id.tv_like_num).text.takeIf { it == "1" } }

        square.getChildAt(0).performClick()
        val info = next(ForumSquareInfoActivity::class.java)
        waitFor { info.findViewById<TextView>(R.id.tv_content).text.takeIf { it == "周末有空，接木工活" } }
        assertEquals("1", info.findViewById<TextView>(R.id.tv_like_num).text.toString())

        info.findViewById<android.view.View>(R.id.rl_comment).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input_message).setText("我有空，怎么联系")
        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        val comments = info.findViewById<RecyclerView>(R.id.rv_bottomSheet)
        waitFor { comments.getChildAt(0)?.takeIf { texts(it).contains("我有空，怎么联系") } }

        val store = ForumTestSupport.server.store()
        synchronized(store) {
            val post = store.posts.values.single { it.userId == user.id }
            assertEquals(setOf(user.id), post.likers)
            // The picture reads back from the stand-in's storage.
            assertEquals(2048, URL(post.picturesUrl).readBytes().size)
            assertEquals(listOf("我有空，怎么联系"), store.comments.filter { it.postId == post.id }.map { it.content })
        }
    }
}
