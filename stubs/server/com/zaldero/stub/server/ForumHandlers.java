// Part of the backend stand-in (see StubServer): the forum — publishing posts (short videos, or
// text with pictures and voice), the video and square lists, today's new videos, a post's
// details, likes, comments and replies, a user's own and liked videos (ForumVideoListBean,
// ForumCommentFirstBean in the app).
// The channel articles are the operator's hot pages (BaseHandlers answers /hutu/hutu/listHotPage).
package com.zaldero.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ForumHandlers {

    /** A page of posts or comments. */
    private static final int PAGE_SIZE = 10;
    private static final int CONTENT_MAX = 400;
    private static final int COMMENT_MAX = 200;

    private final Store mStore;

    private ForumHandlers(Store store) {
        mStore = store;
    }

    static void register(Router router, Store store) {
        ForumHandlers h = new ForumHandlers(store);
        router.post("/{role}/bbs/addPublishBBS", h::publish);
        router.post("/{role}/bbs/getVideoPlazaInfo", h::plaza);
        router.post("/{role}/bbs/getRecommendInfo", h::today);
        router.post("/{role}/bbs/getBBSItemDetailForUser", h::detail);
        router.post("/{role}/bbs/updateBBSPraiseStatus", h::praise);
        router.post("/{role}/bbs/addComment", h::addComment);
        router.post("/{role}/bbs/listBBSComment", h::comments);
        router.post("/{role}/bbs/listRecommendedVideo", h::recommended);
        router.post("/{role}/bbs/getMineVideo", h::mine);
        router.post("/{role}/bbs/listLikeWorks", h::liked);
    }

    /** The caller's side the path names (worker or employer); the user must have it. */
    private Store.Role role(Request r, Store.User user) throws ApiException {
        String type = r.str("role");
        Store.Role role = type == null ? null : user.roles.get(type);
        if (role == null) throw new ApiException("身份错误");
        return role;
    }

    private Object publish(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Role role = role(r, user);
        int bbsType = r.integer("bbsType", 2);
        if (bbsType != 1 && bbsType != 2) throw new ApiException("发布类型错误");
        Store.Post post = new Store.Post();
        post.content = text(r.str("content"));
        post.picturesUrl = text(r.str("picturesUrl"));
        post.videoUrl = text(r.str("videoUrl"));
        post.voiceUrl = text(r.str("voiceUrl"));
        if (post.voiceUrl.equals("null")) post.voiceUrl = "";
        post.voiceDuration = post.voiceUrl.isEmpty() ? 0 : r.integer("voiceDuration", 0);
        if (post.content.length() > CONTENT_MAX) throw new ApiException("内容不能超过" + CONTENT_MAX + "字");
        if (bbsType == 1 && post.videoUrl.isEmpty()) throw new ApiException("请添加视频");
        if (post.content.isEmpty() && post.picturesUrl.isEmpty() && post.videoUrl.isEmpty() && post.voiceUrl.isEmpty()) {
            throw new ApiException("必须添加一项数据");
        }
        post.id = mStore.newId();
        post.userId = user.id;
        post.roleType = role.type;
        post.bbsType = bbsType;
        post.createTime = System.currentTimeMillis();
        mStore.posts.put(post.id, post);
        return null;
    }

    /** Posts of a type, newest first, a page after the cursor post (skipId; "0" from the top). */
    private Object plaza(Request r) throws ApiException {
        Store.User user = r.user();
        role(r, user);
        int bbsType = r.integer("bbsType", 1);
        List<Store.Post> list = newestFirst(bbsType, 0);
        return page(list, r.str("skipId"), r.integer("slideType", 2), user);
    }

    /** Today's new posts of a type, newest first. */
    private Object today(Request r) throws ApiException {
        Store.User user = r.user();
        role(r, user);
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<Store.Post> list = newestFirst(r.integer("bbsType", 1), midnight);
        JsonArray array = new JsonArray();
        for (int i = 0; i < Math.min(PAGE_SIZE, list.size()); i++) array.add(bean(list.get(i), user));
        return array;
    }

    /** The home screens' videos: the most liked first, then the newest, one page. */
    private Object recommended(Request r) throws ApiException {
        Store.User user = r.user();
        role(r, user);
        List<Store.Post> list = newestFirst(1, 0);
        list.sort(Comparator.comparingInt((Store.Post post) -> post.likers.size()).reversed());
        JsonArray array = new JsonArray();
        for (int i = 0; i < Math.min(PAGE_SIZE, list.size()); i++) array.add(bean(list.get(i), user));
        return array;
    }

    /**
     * A homepage's works: the posts of a type that the user otherUserId (else the caller) posted as
     * the side otherUserType names (1 worker, 2 employer; else the path's), newest first. Each
     * one's likeId is its cursor (the post's id).
     */
    private Object mine(Request r) throws ApiException {
        Store.User viewer = r.user();
        Store.User owner = owner(r, viewer);
        int type = r.integer("otherUserType", 0);
        String side = type == 1 ? Store.WORKER : type == 2 ? Store.EMPLOYER : r.str("role");
        int bbsType = r.integer("bbsType", 1);
        TreeMap<Long, Store.Post> byCursor = new TreeMap<>(Comparator.reverseOrder());
        for (Store.Post post : mStore.posts.values()) {
            if (post.userId.equals(owner.id) && post.roleType.equals(side) && post.bbsType == bbsType) {
                byCursor.put(Long.parseLong(post.id), post);
            }
        }
        return cursorPage(byCursor, r, viewer);
    }

    /**
     * A homepage's likes: the posts of a type that the user otherUserId (else the caller) likes,
     * the latest liked first. Each one's likeId is its cursor (the like's id).
     */
    private Object liked(Request r) throws ApiException {
        Store.User viewer = r.user();
        Store.User owner = owner(r, viewer);
        int bbsType = r.integer("bbsType", 1);
        TreeMap<Long, Store.Post> byCursor = new TreeMap<>(Comparator.reverseOrder());
        for (Store.Post post : mStore.posts.values()) {
            String likeId = post.likers.get(owner.id);
            if (likeId != null && post.bbsType == bbsType) byCursor.put(Long.parseLong(likeId), post);
        }
        return cursorPage(byCursor, r, viewer);
    }

    private Store.User owner(Request r, Store.User viewer) throws ApiException {
        long id = r.lng("otherUserId", 0);
        if (id == 0) return viewer;
        Store.User owner = mStore.users.get(String.valueOf(id));
        if (owner == null) throw new ApiException("用户不存在");
        return owner;
    }

    /** A page (pageSize, else 10) of the posts after the cursor skipId (0: from the top). */
    private JsonArray cursorPage(TreeMap<Long, Store.Post> byCursor, Request r, Store.User viewer) throws ApiException {
        long skipId = r.lng("skipId", 0);
        int size = Math.max(1, r.integer("pageSize", PAGE_SIZE));
        JsonArray array = new JsonArray();
        for (Map.Entry<Long, Store.Post> e : (skipId > 0 ? byCursor.tailMap(skipId, false) : byCursor).entrySet()) {
            if (array.size() == size) break;
            JsonObject bean = bean(e.getValue(), viewer);
            bean.addProperty("likeId", String.valueOf(e.getKey()));
            array.add(bean);
        }
        return array;
    }

    private Object detail(Request r) throws ApiException {
        Store.User user = r.user();
        role(r, user);
        return bean(post(r.str("bbsID")), user);
    }

    /** praiseStatus 1 likes the post, -1 takes the like back. */
    private Object praise(Request r) throws ApiException {
        Store.User user = r.user();
        role(r, user);
        Store.Post post = post(r.str("bbsId"));
        int status = r.integer("praiseStatus", 0);
        if (status == 1) post.likers.putIfAbsent(user.id, mStore.newId());
        else if (status == -1) post.likers.remove(user.id);
        else throw new ApiException("点赞状态错误");
        return null;
    }

    /** A comment on the post, or with commentId a reply to one of its first-level comments. */
    private Object addComment(Request r) throws ApiException {
        Store.User user = r.user();
        Store.Role role = role(r, user);
        Store.Post post = post(r.str("bbsId"));
        String content = text(r.str("content")).trim();
        if (content.isEmpty()) throw new ApiException("请输入评论内容");
        if (content.length() > COMMENT_MAX) throw new ApiException("评论不能超过" + COMMENT_MAX + "字");
        String parentId = r.str("commentId");
        if (parentId != null) {
            Store.Comment parent = comment(parentId);
            if (parent == null || !parent.postId.equals(post.id) || parent.parentId != null) throw new ApiException("评论不存在");
        }
        Store.Comment comment = new Store.Comment();
        comment.id = mStore.newId();
        comment.postId = post.id;
        comment.parentId = parentId;
        comment.userId = user.id;
        comment.roleType = role.type;
        comment.content = content;
        comment.createTime = System.currentTimeMillis();
        mStore.comments.add(comment);
        return commentBean(comment);
    }

    /**
     * First-level comments of the post, or with commentId the replies to that comment; newest
     * first, a page (pageSize, else 10) after the cursor comment (skipId).
     */
    private Object comments(Request r) throws ApiException {
        r.user();
        Store.Post post = post(r.str("bbsId"));
        String parentId = r.str("commentId");
        List<Store.Comment> list = new ArrayList<>();
        for (int i = mStore.comments.size() - 1; i >= 0; i--) {
            Store.Comment c = mStore.comments.get(i);
            if (!c.postId.equals(post.id)) continue;
            if (parentId == null ? c.parentId == null : parentId.equals(c.parentId)) list.add(c);
        }
        int from = 0;
        String skipId = r.str("skipId");
        if (skipId != null && !skipId.equals("0")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(skipId)) from = i + 1;
            }
        }
        int size = Math.max(1, r.integer("pageSize", PAGE_SIZE));
        JsonArray array = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) array.add(commentBean(list.get(i)));
        return array;
    }

    private List<Store.Post> newestFirst(int bbsType, long since) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post post : mStore.posts.values()) {
            if (post.bbsType == bbsType && post.createTime >= since) list.add(0, post);
        }
        return list;
    }

    /** slideType 2: the page after the cursor (older); 1: the posts before it (newer). */
    private JsonArray page(List<Store.Post> list, String skipId, int slideType, Store.User user) {
        int cursor = -1;
        if (skipId != null && !skipId.equals("0")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id.equals(skipId)) cursor = i;
            }
        }
        int from = slideType == 1 && cursor >= 0 ? Math.max(0, cursor - PAGE_SIZE) : cursor + 1;
        int to = slideType == 1 && cursor >= 0 ? cursor : Math.min(list.size(), from + PAGE_SIZE);
        JsonArray array = new JsonArray();
        for (int i = from; i < to; i++) array.add(bean(list.get(i), user));
        return array;
    }

    private Store.Post post(String id) throws ApiException {
        Store.Post post = id == null ? null : mStore.posts.get(id);
        if (post == null) throw new ApiException("内容不存在或已删除");
        return post;
    }

    private Store.Comment comment(String id) {
        for (Store.Comment c : mStore.comments) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    /** ForumVideoListBean as the given user sees it (praiseStatus: whether they like it). */
    private JsonObject bean(Store.Post post, Store.User viewer) {
        Store.Role author = mStore.users.get(post.userId).roles.get(post.roleType);
        int comments = 0;
        for (Store.Comment c : mStore.comments) {
            if (c.postId.equals(post.id)) comments++;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", post.id);
        bean.addProperty("bbsId", post.id);
        bean.addProperty("likeId", "");
        bean.addProperty("bbsType", post.bbsType);
        bean.addProperty("userId", post.userId);
        bean.addProperty("userType", typeCode(post.roleType));
        bean.addProperty("nickname", author.nickname);
        bean.addProperty("avatar", author.avatar);
        bean.addProperty("content", post.content);
        bean.addProperty("picturesUrl", post.picturesUrl);
        bean.addProperty("videoUrl", post.videoUrl);
        bean.addProperty("voiceUrl", post.voiceUrl);
        bean.addProperty("voiceDuration", post.voiceDuration);
        bean.addProperty("createTime", post.createTime);
        bean.addProperty("praiseSum", post.likers.size());
        bean.addProperty("praiseStatus", post.likers.containsKey(viewer.id));
        bean.addProperty("commentsSum", comments);
        return bean;
    }

    /** ForumCommentFirstBean: replySum counts the replies; replies are fetched on their own. */
    private JsonObject commentBean(Store.Comment c) {
        Store.Role author = mStore.users.get(c.userId).roles.get(c.roleType);
        int replies = 0;
        for (Store.Comment other : mStore.comments) {
            if (c.id.equals(other.parentId)) replies++;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", c.id);
        bean.addProperty("commentId", c.parentId == null ? "" : c.parentId);
        bean.addProperty("content", c.content);
        bean.addProperty("createTime", c.createTime);
        bean.addProperty("userId", c.userId);
        bean.addProperty("userName", author.nickname);
        bean.addProperty("avatar", author.avatar);
        bean.addProperty("userType", typeCode(c.roleType));
        bean.addProperty("replySum", replies);
        bean.add("secondCommentList", new JsonArray());
        return bean;
    }

    private static int typeCode(String roleType) {
        return Store.WORKER.equals(roleType) ? 1 : 2;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
