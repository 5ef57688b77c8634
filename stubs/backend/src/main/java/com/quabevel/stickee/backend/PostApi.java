// Part of the stand-in for the app's backend: posts, their likes, shields, reports and sharing, topics and search.
package com.quabevel.stickee.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Lists are newest first, cut at [timestamp] (epoch seconds, taken when the list was refreshed, so later pages stay
 * stable) and paged by [page] (from 1) and [size]. Posts the caller marked not interesting, or whose author it
 * shields, leave every list but its own posts and DISLIKED.
 */
final class PostApi {
    /** Values of the app's PostType; DISLIKED (the caller's not-interesting posts, for the shield screen) is added here. */
    static final int FOLLOW = 1, CAMPUS = 2, TOPIC_DETAIL = 10, SELF = 11, OTHER = 12, LIKED = 13, DISLIKED = 14, ALL = 31;
    /** GlobalConfig's LIMIT_POST_CONTENT and LIMIT_TOPIC_COUNT, and the picker's nine images */
    static final int CONTENT_MAX = 5000, TOPICS_MAX = 5, FILES_MAX = 9;
    static final Comparator<Store.Post> NEWEST = Comparator.<Store.Post>comparingLong(p -> p.createAt)
            .thenComparingLong(p -> Long.parseLong(p.id)).reversed();

    private PostApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/post/postList", PostApi::list);
        s.route("GET", "/post/bannerTopPost", PostApi::bannerTop);
        s.route("GET", "/post/bannerPostList", PostApi::bannerList);
        s.route("POST", "/post/release", PostApi::release);
        s.route("GET", "/post/postInfo", c -> c.store.postView(c.store.post(c.need("postId")), c.viewer()));
        s.route("POST", "/post/delete/*", PostApi::delete);
        s.route("POST", "/post/likeOrNot", PostApi::like);
        s.route("POST", "/post/report", PostApi::report);
        s.route("POST", "/postDislike/dislike", c -> dislike(c, true));
        s.route("POST", "/postDislike/liftDislike", c -> dislike(c, false));
        s.route("POST", "/report/saveReport", PostApi::saveReport);
        s.route("GET", "/share/getUrl", c -> Map.of("url", c.base + "/share/post/" + c.store.post(c.need("postId")).id));
        s.route("POST", "/search/recommendTopic", PostApi::topics);
        s.route("POST", "/search/getSearchTopic", PostApi::topics);
        s.route("POST", "/search/post", PostApi::search);
    }

    static <T> List<T> page(Call c, List<T> all) {
        long page = Math.max(1, c.num("page", 1)), size = Math.min(100, Math.max(1, c.num("size", 10)));
        return all.stream().skip((page - 1) * size).limit(size).toList();
    }

    /** Posts [c]'s caller has not shielded. */
    static Predicate<Store.Post> unshielded(Call c) {
        Store.Account viewer = c.viewer();
        return p -> !c.store.shielded(p, viewer);
    }

    /** Visible posts up to [timestamp] matching [filter], newest first, one page, as [c]'s caller sees them. */
    static Object answer(Call c, Predicate<Store.Post> filter) {
        Store st = c.store;
        long ts = c.num("timestamp", 0);
        Stream<Store.Post> s = st.posts.stream().filter(st::visible).filter(p -> ts <= 0 || p.createAt <= ts).filter(filter);
        Store.Account viewer = c.viewer();
        return page(c, s.sorted(NEWEST).toList()).stream().map(p -> st.postView(p, viewer)).toList();
    }

    /**
     * type FOLLOW: posts of the accounts the caller follows (not anonymous ones); CAMPUS: of [universityId], in
     * [channel] (0 = all; a post is in the channels of its topics); TOPIC_DETAIL: with [topicId] (and of
     * [universityId] when given); SELF: the caller's; OTHER: [accountId]'s (not anonymous ones); LIKED: liked by
     * [accountId] or the caller; ALL: every post.
     */
    static Object list(Call c) {
        Store st = c.store;
        String uni = c.str("universityId");
        Store.Account viewer = c.viewer();
        int type = (int) c.num("type", -1);
        Predicate<Store.Post> filter = switch (type) {
            case FOLLOW -> {
                Set<String> followed = st.following(c.user().accountId);
                yield p -> followed.contains(p.accountId) && p.isHidePost == 0;
            }
            case CAMPUS -> {
                long channel = c.num("channel", 0);
                yield p -> uni != null && uni.equals(p.universityId) && (channel == 0 || p.topicIds.stream()
                        .map(st::topic).anyMatch(t -> t != null && t.channel == channel));
            }
            case TOPIC_DETAIL -> {
                String topic = c.need("topicId");
                yield p -> p.topicIds.contains(topic) && (uni == null || uni.equals(p.universityId));
            }
            case SELF -> {
                String me = c.user().accountId;
                yield p -> p.accountId.equals(me);
            }
            case OTHER -> {
                String id = c.need("accountId");
                boolean self = viewer != null && viewer.accountId.equals(id);
                yield p -> p.accountId.equals(id) && (self || p.isHidePost == 0);
            }
            case LIKED -> {
                String id = c.str("accountId") != null ? c.str("accountId") : c.user().accountId;
                yield p -> p.likes.contains(id);
            }
            case DISLIKED -> {
                Set<String> mine = st.postDislikes.getOrDefault(c.user().accountId, Set.of());
                yield p -> mine.contains(p.id);
            }
            case ALL -> p -> true;
            default -> throw new ApiError(ApiError.PARAM, "参数错误: type");
        };
        return answer(c, type == SELF || type == DISLIKED ? filter : filter.and(unshielded(c)));
    }

    /** The newest pinned post of board [topicId] for [universityId] (pinned posts without a university serve all), or null. */
    static Object bannerTop(Call c) {
        String topic = c.need("topicId"), uni = c.str("universityId");
        return c.store.posts.stream().filter(c.store::visible)
                .filter(p -> p.top && p.topicIds.contains(topic) && (p.universityId == null || p.universityId.equals(uni)))
                .min(NEWEST).map(p -> c.store.postView(p, c.viewer())).orElse(null);
    }

    /** Posts of board [topicId] at [universityId], pinned ones left out. */
    static Object bannerList(Call c) {
        String topic = c.need("topicId"), uni = c.str("universityId");
        return answer(c, unshielded(c).and(p -> !p.top && p.topicIds.contains(topic) && p.universityId != null
                && p.universityId.equals(uni)));
    }

    /**
     * content, files [{name, size, url}], topics [{id, name}] (a topic without id is found by name or made; topic names start with "#"), isHidePost,
     * universityId (else the caller's), createAt (a back-dated time; later than now counts as now).
     */
    static Object release(Call c) {
        Store st = c.store;
        Store.Account me = c.user();
        String content = c.str("content") == null ? "" : c.str("content");
        if (content.length() > CONTENT_MAX) throw new ApiError(ApiError.PARAM, "内容不能超过" + CONTENT_MAX + "字");
        if (content.isBlank() && c.list("files").isEmpty()) throw new ApiError(ApiError.PARAM, "请输入内容");
        if (c.list("files").size() > FILES_MAX) throw new ApiError(ApiError.PARAM, "最多" + FILES_MAX + "张图片");
        if (c.list("topics").size() > TOPICS_MAX) throw new ApiError(ApiError.PARAM, "最多" + TOPICS_MAX + "个话题");
        Store.Post p = new Store.Post();
        p.id = st.newId("post", 1);
        p.accountId = me.accountId;
        p.universityId = c.str("universityId") != null ? c.str("universityId") : me.universityId;
        p.content = content;
        p.isHidePost = (int) c.num("isHidePost", 0);
        long at = c.num("createAt", 0);
        p.createAt = at > 0 ? Math.min(at, Store.now()) : Store.now();
        for (JsonElement e : c.list("files")) {
            JsonObject f = e.getAsJsonObject();
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("name", f.has("name") ? f.get("name").getAsString() : "");
            file.put("size", f.has("size") ? f.get("size").getAsLong() : 0);
            file.put("url", f.get("url").getAsString());
            p.files.add(file);
        }
        for (JsonElement e : c.list("topics")) {
            JsonObject t = e.getAsJsonObject();
            String id = t.has("id") ? t.get("id").getAsString() : "", name = t.has("name") ? t.get("name").getAsString() : "";
            Store.Topic topic = !id.isEmpty() ? st.topic(id) : st.topics.stream()
                    .filter(o -> o.name.equals("#" + name.replaceFirst("^#", ""))).findFirst().orElse(null);
            if (topic == null && !name.isBlank()) {
                topic = new Store.Topic();
                topic.id = st.newId("topic", 1);
                topic.name = "#" + name.replaceFirst("^#", "");
                st.topics.add(topic);
            }
            if (topic != null && !p.topicIds.contains(topic.id)) p.topicIds.add(topic.id);
        }
        st.posts.add(p);
        return st.postView(p, me);
    }

    /** The author deletes a post (status 0); it leaves every list. */
    static Object delete(Call c) {
        Store.Post p = c.store.post(c.tail);
        if (!p.accountId.equals(c.user().accountId)) throw new ApiError(ApiError.NOT_OWNER, "只能删除自己的动态");
        p.status = 0;
        return null;
    }

    /** type 1 / -1: like or unlike post [postId]; 2 / -2: comment [replyId]. A new like tells the author. */
    static Object like(Call c) {
        Store st = c.store;
        String me = c.user().accountId;
        int type = (int) c.num("type", 0);
        if (Math.abs(type) == 1) {
            Store.Post p = st.post(c.need("postId"));
            if (type < 0) p.likes.remove(me);
            else if (p.likes.add(me)) st.notify(p.accountId, me, Store.LIKED, Store.POST_LIKED, "点赞", "赞了你的动态", p.id, null);
        } else if (Math.abs(type) == 2) {
            Store.Comment cm = st.comment(c.need("replyId"));
            if (type < 0) cm.likes.remove(me);
            else if (cm.likes.add(me)) st.notify(cm.accountId, me, Store.LIKED, Store.COMMENT_LIKED, "点赞", "赞了你的评论", cm.postId, cm.id);
        } else {
            throw new ApiError(ApiError.PARAM, "参数错误: type");
        }
        return null;
    }

    /** Marks post [postId] not interesting for the caller, or lifts that. */
    static Object dislike(Call c, boolean on) {
        Set<String> mine = c.store.postDislikes.computeIfAbsent(c.user().accountId, k -> new LinkedHashSet<>());
        String id = c.store.post(c.need("postId")).id;
        if (on) mine.add(id);
        else mine.remove(id);
        return null;
    }

    /** postId, type: type 1 is "not interested" (as /postDislike/dislike); any other is a report of that REPORT_TYPE. */
    static Object report(Call c) {
        if (c.num("type", 0) == 1) return dislike(c, true);
        keep(c, 2, c.store.post(c.need("postId")).id, null, (int) c.num("type", 0), "");
        return null;
    }

    /** Report: object 1 a user (userId), 2 a post (postId); type a REPORT_TYPE value; desc. */
    static Object saveReport(Call c) {
        int object = (int) c.num("object", 0);
        String post = object == 2 ? c.store.post(c.need("postId")).id : null;
        String user = object == 1 ? c.store.account(c.need("userId")).accountId : null;
        if (post == null && user == null) throw new ApiError(ApiError.PARAM, "参数错误: object");
        keep(c, object, post, user, (int) c.num("type", 0), c.str("desc") == null ? "" : c.str("desc"));
        return null;
    }

    private static void keep(Call c, int object, String post, String user, int type, String desc) {
        Store.Report r = new Store.Report();
        r.accountId = c.user().accountId;
        r.object = object;
        r.postId = post;
        r.userId = user;
        r.type = type;
        r.desc = desc;
        r.createAt = Store.now();
        c.store.reports.add(r);
    }

    /** Topics whose name holds [key] (every topic without one), those with the most posts first; paged when [page] is given. */
    static Object topics(Call c) {
        Store st = c.store;
        String key = c.str("key") == null ? "" : c.str("key").replaceFirst("^#", "").toLowerCase(Locale.ROOT);
        List<Store.Topic> list = st.topics.stream().filter(t -> t.name.toLowerCase(Locale.ROOT).contains(key))
                .sorted(Comparator.comparingLong(t -> -st.posts.stream().filter(p -> st.visible(p) && p.topicIds.contains(t.id)).count()))
                .toList();
        return (c.str("page") == null ? list : page(c, list)).stream().map(t -> Map.of("id", t.id, "name", t.name)).toList();
    }

    /** Posts up to [timeStamp] whose text or topic holds [key], with [topicId] when given. */
    static Object search(Call c) {
        Store st = c.store;
        String key = c.str("key") == null ? "" : c.str("key").toLowerCase(Locale.ROOT), topic = c.str("topicId");
        long ts = c.num("timeStamp", 0);
        return answer(c, unshielded(c).and(p -> (ts <= 0 || p.createAt <= ts) && (topic == null || p.topicIds.contains(topic))
                && (p.content.toLowerCase(Locale.ROOT).contains(key) || p.topicIds.stream().map(st::topic)
                .anyMatch(t -> t != null && t.name.toLowerCase(Locale.ROOT).contains(key)))));
    }

    /** The page /share/getUrl points to: the post's author (unless anonymous), text and images; null when not shown. */
    static String sharePage(Store st, String id) {
        Store.Post p = st.posts.stream().filter(o -> o.id.equals(id) && st.visible(o)).findFirst().orElse(null);
        if (p == null) return null;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Stickee</title></head><body><h3>")
                .append(escape(p.isHidePost == 1 ? "匿名用户" : st.accounts.get(p.accountId).nickName)).append("</h3><p>")
                .append(escape(p.content).replace("\n", "<br>")).append("</p>");
        for (Map<String, Object> f : p.files) html.append("<img src=\"").append(escape(String.valueOf(f.get("url")))).append("\" width=\"320\">");
        return html.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
