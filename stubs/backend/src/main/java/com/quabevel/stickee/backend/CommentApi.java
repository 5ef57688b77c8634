// Part of the stand-in for the app's backend: comments and replies of posts (/post).
package com.quabevel.stickee.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Top-level comments come newest first, each with its first {@link #SHOWN} replies; replies of a thread oldest first.
 * A comment's sort is its floor: the count of top-level comments the post had, itself included.
 */
final class CommentApi {
    static final int SHOWN = 2;
    /** GlobalConfig.LIMIT_POST_COMMENT */
    static final int CONTENT_MAX = 200;
    static final Comparator<Store.Comment> NEWEST = Comparator.<Store.Comment>comparingLong(cm -> cm.createAt)
            .thenComparingLong(cm -> Long.parseLong(cm.id)).reversed();

    private CommentApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/post/commentListV3", CommentApi::comments);
        s.route("GET", "/post/replyListV2", CommentApi::replies);
        s.route("POST", "/post/reply", CommentApi::reply);
        s.route("POST", "/post/deleteReply", CommentApi::delete);
        s.route("GET", "/post/myComment", CommentApi::mine);
    }

    /**
     * postId, size; commentId: the last top-level comment already shown (the page follows it); topCommentId: a
     * comment (or reply) to show first, with its thread, on the first page.
     */
    static Object comments(Call c) {
        Store st = c.store;
        String post = st.post(c.need("postId")).id, after = c.str("commentId"), top = c.str("topCommentId");
        List<Store.Comment> all = new ArrayList<>(st.comments.stream()
                .filter(cm -> cm.postId.equals(post) && cm.parentId == null).sorted(NEWEST).toList());
        if (after != null) {
            int i = all.indexOf(all.stream().filter(cm -> cm.id.equals(after)).findFirst().orElse(null));
            all = i < 0 ? List.of() : all.subList(i + 1, all.size());
        } else if (top != null) {
            Store.Comment pinned = st.comments.stream().filter(cm -> cm.id.equals(top)).findFirst().orElse(null);
            String thread = pinned == null ? null : pinned.parentId != null ? pinned.parentId : pinned.id;
            all.sort(Comparator.comparingInt(cm -> cm.id.equals(thread) ? 0 : 1));
        }
        Store.Account viewer = c.viewer();
        return all.stream().limit(Math.max(1, c.num("size", 10))).map(cm -> st.commentView(cm, viewer, SHOWN)).toList();
    }

    /** commentId: the top-level comment; replyId: the last reply shown (or the comment itself); size. */
    static Object replies(Call c) {
        Store st = c.store;
        List<Store.Comment> thread = st.replies(st.comment(c.need("commentId")));
        String after = c.str("replyId");
        int from = 0;
        for (int i = 0; i < thread.size(); i++) if (thread.get(i).id.equals(after)) from = i + 1;
        Store.Account viewer = c.viewer();
        return thread.stream().skip(from).limit(Math.max(1, c.num("size", 10))).map(cm -> st.commentView(cm, viewer, 0)).toList();
    }

    /**
     * postId; beRepliedId: the comment or reply answered (empty: a comment on the post); content; address; isHideReply;
     * urls. Tells the author of what was answered; answers the new comment.
     */
    static Object reply(Call c) {
        Store st = c.store;
        Store.Account me = c.user();
        Store.Post p = st.post(c.need("postId"));
        if (!st.visible(p)) throw new ApiError(ApiError.NOT_FOUND, "动态不存在");
        String content = c.str("content") == null ? "" : c.str("content");
        if (content.length() > CONTENT_MAX) throw new ApiError(ApiError.PARAM, "评论不能超过" + CONTENT_MAX + "字");
        if (content.isBlank() && c.list("urls").isEmpty()) throw new ApiError(ApiError.PARAM, "请输入评论内容");
        Store.Comment to = c.str("beRepliedId") == null ? null : st.comment(c.str("beRepliedId"));
        Store.Comment cm = new Store.Comment();
        cm.id = st.newId("comment", 1);
        cm.postId = p.id;
        cm.accountId = me.accountId;
        cm.content = content;
        cm.address = c.str("address") == null ? "" : c.str("address");
        for (JsonElement u : c.list("urls")) cm.urls.add(u.getAsString());
        cm.isHideReply = (int) c.num("isHideReply", 0);
        cm.createAt = Store.now();
        if (to == null) {
            cm.sort = (int) st.comments.stream().filter(o -> o.postId.equals(p.id) && o.parentId == null).mapToInt(o -> o.sort).max().orElse(0) + 1;
            st.notify(p.accountId, me.accountId, Store.REPLY, Store.COMMENTED, "评论", "评论了你的动态", p.id, cm.id);
        } else {
            cm.repliedId = to.id;
            cm.parentId = to.parentId != null ? to.parentId : to.id;
            cm.sort = st.replies(st.comment(cm.parentId)).size() + 1;
            st.notify(to.accountId, me.accountId, Store.REPLY, Store.REPLIED, "回复", "回复了你的评论", p.id, cm.id);
        }
        st.comments.add(cm);
        return st.commentView(cm, me, 0);
    }

    /** id: a comment (with its replies) or a reply, deleted by its author or the post's. */
    static Object delete(Call c) {
        Store st = c.store;
        Store.Comment cm = st.comment(c.need("id"));
        String me = c.user().accountId;
        if (!cm.accountId.equals(me) && !st.post(cm.postId).accountId.equals(me)) throw new ApiError(ApiError.NOT_OWNER, "只能删除自己的评论");
        st.comments.removeIf(o -> o == cm || cm.id.equals(o.parentId));
        return null;
    }

    /** The caller's comments and replies up to [timestamp], newest first, each with its post and parent. */
    static Object mine(Call c) {
        Store st = c.store;
        Store.Account me = c.user();
        long ts = c.num("timestamp", 0);
        List<Store.Comment> list = st.comments.stream()
                .filter(cm -> cm.accountId.equals(me.accountId) && (ts <= 0 || cm.createAt <= ts)).sorted(NEWEST).toList();
        return PostApi.page(c, list).stream().map(cm -> {
            var m = st.commentView(cm, me, 0);
            m.put("post", st.postView(st.post(cm.postId), me));
            return m;
        }).toList();
    }
}
