// Part of the stand-in for the app's backend: post lists and the help boards' posts (/post).
package com.quabevel.stickee.backend;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Lists are newest first, cut at [timestamp] (epoch seconds, taken when the list was refreshed, so later pages stay
 * stable) and paged by [page] (from 1) and [size].
 */
final class PostApi {
    /** Values of the app's PostType. */
    static final int FOLLOW = 1, CAMPUS = 2, TOPIC_DETAIL = 10, SELF = 11, OTHER = 12, LIKED = 13, ALL = 31;
    static final Comparator<Store.Post> NEWEST = Comparator.<Store.Post>comparingLong(p -> p.createAt)
            .thenComparingLong(p -> Long.parseLong(p.id)).reversed();

    private PostApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/post/postList", PostApi::list);
        s.route("GET", "/post/bannerTopPost", PostApi::bannerTop);
        s.route("GET", "/post/bannerPostList", PostApi::bannerList);
    }

    static <T> List<T> page(Call c, List<T> all) {
        long page = Math.max(1, c.num("page", 1)), size = Math.min(100, Math.max(1, c.num("size", 10)));
        return all.stream().skip((page - 1) * size).limit(size).toList();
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
        Predicate<Store.Post> filter = switch ((int) c.num("type", -1)) {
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
            case ALL -> p -> true;
            default -> throw new ApiError(ApiError.PARAM, "参数错误: type");
        };
        return answer(c, filter);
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
        return answer(c, p -> !p.top && p.topicIds.contains(topic) && p.universityId != null && p.universityId.equals(uni));
    }
}
