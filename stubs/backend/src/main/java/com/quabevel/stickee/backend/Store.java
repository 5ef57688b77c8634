// Part of the stand-in for the app's backend: the data it keeps (in memory, optionally in a JSON file).
package com.quabevel.stickee.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accounts, sessions and content. Field names of Dict, Release, Professional and Flight are those of the app's beans
 * Dict, Update, Professional and TravelFlight, so they are sent as they are; users, posts, comments, notices, trips,
 * certifications and universities are sent as views computed for the caller.
 */
final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    static final class Account {
        String accountId, nickName, avatar, signature = "", constellation, mbti, schoolYear, universityId,
                professionalId, professionalName, mobileCode, mobile, passwordHash, salt, wxOpenId, wxName, youthPin;
        /** The invitation code this account has bound (null: none yet). */
        String invitationCode;
        Integer countryId;
        int type = 1, gender, authStatus, isYouthMode;
        boolean isForbidden, isDelete;
    }

    static final class University {
        String id, name, enName, logo = "";
        int region, status = 1, skipFlag;
        List<String> mailSuffixes = new ArrayList<>();
    }

    /** A major's category (/dict/getProfessionalList); the account's professionalName is typed freely. */
    static final class Professional {
        String id, name, enName;
    }

    static final class Dict {
        String id, label, value, type, remark = "", parentId = "0";
        int sort, isDefault, status = 1;
    }

    /** A topic; its channel (dictionary CHANNEL) is the channel of the posts that carry it. */
    static final class Topic {
        String id, name;
        int channel;
    }

    static final class Post {
        String id, accountId, universityId, content, address = "";
        List<Map<String, Object>> files = new ArrayList<>();
        List<String> topicIds = new ArrayList<>();
        Set<String> likes = new LinkedHashSet<>();
        long createAt;
        /** 1 shown, 0 deleted (the app reads 0 as "gone"). */
        int status = 1, isHideReply, isHidePost;
        /** Pinned at the top of its topic's help board (/post/bannerTopPost). */
        boolean top;
    }

    /** A comment on a post (parentId null) or a reply in the thread of top-level comment parentId, to repliedId. */
    static final class Comment {
        String id, postId, accountId, parentId, repliedId, content, address = "";
        List<String> urls = new ArrayList<>();
        Set<String> likes = new LinkedHashSet<>();
        long createAt;
        int isHideReply, sort;
    }

    /** A message of the like, reply or notification list (kind); type as MsgHistory.type. */
    static final class Notice {
        String id, accountId, fromId, postId, commentId, title = "", content = "";
        int kind, type;
        long createAt;
        boolean read;
    }

    static final class Report {
        String accountId, postId, userId, desc;
        int object, type;
        long createAt;
    }

    /** A flight; date is the epoch second the app sends (local midnight of the day). */
    static final class Flight {
        String id, accountId, name;
        long date;
    }

    /** An item of a checklist or of the template; type is the TRIP_TYPE dictionary value, status 1 done. */
    static final class TripItem {
        String id, name;
        int type, status;
    }

    static final class Trip {
        String id, accountId, name;
        long updateAt;
        List<TripItem> items = new ArrayList<>();
    }

    /** An identity certification: authType 1 e-mail, 2 new student, 3 graduate, 0 the first version's form. */
    static final class Cert {
        String accountId, universityId, email, studentId, professionalId, professionalName, schoolYear, url;
        List<Object> urls = new ArrayList<>();
        int authType, status;
        long createAt, auditTime;
    }

    /** A forgetPasswordToken handed out by /auth/checkForgetPassword. */
    static final class Reset {
        String accountId;
        long expires;
    }

    /** A message of the IM relay (ImApi); messages and IM notices share one sequence (counter "im"). */
    static final class ImMessage {
        long seq, time;
        String clientId, from, to, type, text;
        /** An image's url (a data: URL), name, width and height */
        JsonObject attachment;
    }

    /** A custom notification of the IM relay from a system account: content {"code": ...} (ImApi.notice). */
    static final class ImNotice {
        long seq, time;
        String from, to, content;
    }

    /** One account's marks on its conversation with another, as sequence numbers: read, deleted, history cleared. */
    static final class ImSide {
        long read, hidden, cleared;
    }

    static final class Release {
        String appVersion, title, message, resourceUrl;
        int type;
    }

    Map<String, Long> counters = new HashMap<>();
    Map<String, Account> accounts = new LinkedHashMap<>();
    Map<String, String> tokens = new HashMap<>();
    Map<String, Reset> resets = new HashMap<>();
    /** follower id -> ids of the accounts followed */
    Map<String, Set<String>> follows = new HashMap<>();
    List<University> universities = new ArrayList<>();
    List<Dict> dicts = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Release> releases = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Report> reports = new ArrayList<>();
    List<Flight> flights = new ArrayList<>();
    List<Trip> trips = new ArrayList<>();
    List<TripItem> tripTemplate = new ArrayList<>();
    List<Professional> professionals = new ArrayList<>();
    List<Cert> certs = new ArrayList<>();
    List<String> invitationCodes = new ArrayList<>();
    /** account id -> ids of the posts it is not interested in / of the accounts it shields */
    Map<String, Set<String>> postDislikes = new HashMap<>(), userDislikes = new HashMap<>();
    List<ImMessage> imMessages = new ArrayList<>();
    List<ImNotice> imNotices = new ArrayList<>();
    /** "account>other account" -> the account's marks on that conversation */
    Map<String, ImSide> imSides = new HashMap<>();
    private transient Path file;

    /** Loads the store from [path] when that file exists, else seeds a new one (saved there if a path is given). */
    static Store open(String path) {
        Path p = path == null || path.isEmpty() ? null : Path.of(path);
        Store s;
        try {
            s = p != null && Files.exists(p)
                    ? new Gson().fromJson(Files.readString(p, StandardCharsets.UTF_8), Store.class) : Seed.fill(new Store());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.file = p;
        s.save();
        return s;
    }

    void save() {
        if (file == null) return;
        try {
            Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.writeString(tmp, new Gson().toJson(this), StandardCharsets.UTF_8);
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The next id of a kind, counting from [first]. */
    String newId(String kind, long first) {
        long id = counters.merge(kind, first, (old, f) -> old + 1);
        return String.valueOf(id);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    Account createAccount() {
        Account a = new Account();
        a.accountId = newId("account", 10000001);
        a.nickName = "用户" + a.accountId.substring(a.accountId.length() - 4);
        accounts.put(a.accountId, a);
        notify(a.accountId, null, NOTICE, SERVICE, "系统通知", "欢迎来到Stickee！先选择你的学校，看看校园里的新鲜事吧。", null, null);
        return a;
    }

    Account byPhone(String mobileCode, String mobile) {
        return accounts.values().stream()
                .filter(a -> mobile.equals(a.mobile) && mobileCode.equals(a.mobileCode)).findFirst().orElse(null);
    }

    Account byOpenId(String openId) {
        return accounts.values().stream().filter(a -> openId.equals(a.wxOpenId)).findFirst().orElse(null);
    }

    String newToken(Account a) {
        String t = randomHex(16);
        tokens.put(t, a.accountId);
        return t;
    }

    void setPassword(Account a, String plain) {
        a.salt = randomHex(8);
        a.passwordHash = hash(a.salt, plain);
    }

    boolean checkPassword(Account a, String plain) {
        return a.passwordHash != null && a.passwordHash.equals(hash(a.salt, plain));
    }

    private static String hash(String salt, String plain) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + plain).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    Set<String> following(String accountId) {
        return follows.getOrDefault(accountId, Set.of());
    }

    /** Notice kinds (the three message lists) and MsgHistory types. */
    static final int LIKED = 1, REPLY = 2, NOTICE = 3, POST_LIKED = 100, COMMENT_LIKED = 101, COMMENTED = 200,
            REPLIED = 201, SERVICE = 300, NEW_FAN = 301;

    /** Adds a message to [to]'s list [kind]; nothing when [from] is [to] itself. */
    void notify(String to, String from, int kind, int type, String title, String content, String postId, String commentId) {
        if (to.equals(from)) return;
        Notice n = new Notice();
        n.id = newId("notice", 1);
        n.accountId = to;
        n.fromId = from;
        n.kind = kind;
        n.type = type;
        n.title = title;
        n.content = content;
        n.postId = postId;
        n.commentId = commentId;
        n.createAt = now();
        notices.add(n);
        ImApi.notice(this, to, type == NEW_FAN ? ImApi.FAN : type == SERVICE ? ImApi.NOTICE : type == REPLIED ? ImApi.ANSWER
                : type == COMMENTED ? ImApi.COMMENT : ImApi.LIKE, content);
    }

    /** Whether [accountId] has notices not yet read. */
    boolean hasUnread(String accountId) {
        return notices.stream().anyMatch(n -> n.accountId.equals(accountId) && !n.read);
    }

    /** Whether [to] shields [from], so that [from] may not message [to] (checked by the IM relay). */
    boolean isBlocked(String from, String to) {
        return userDislikes.getOrDefault(to, Set.of()).contains(from);
    }

    /** Whether [viewer] marked [p] not interesting or shields its author. */
    boolean shielded(Post p, Account viewer) {
        return viewer != null && (postDislikes.getOrDefault(viewer.accountId, Set.of()).contains(p.id)
                || isBlocked(p.accountId, viewer.accountId));
    }

    Post post(String id) {
        Post p = posts.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
        if (p == null) throw new ApiError(ApiError.NOT_FOUND, "动态不存在");
        return p;
    }

    Comment comment(String id) {
        Comment cm = comments.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
        if (cm == null) throw new ApiError(ApiError.NOT_FOUND, "评论不存在");
        return cm;
    }

    Account account(String id) {
        Account a = id == null ? null : accounts.get(id);
        if (a == null || a.isDelete) throw new ApiError(ApiError.NO_USER, "用户不存在");
        return a;
    }

    Professional professional(String id) {
        return professionals.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    University university(String id) {
        return universities.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    Topic topic(String id) {
        return topics.stream().filter(t -> t.id.equals(id)).findFirst().orElse(null);
    }

    /** Posts that still show: not deleted, by an account not removed. */
    boolean visible(Post p) {
        Account a = accounts.get(p.accountId);
        return p.status == 1 && a != null && !a.isDelete;
    }

    // ---- views sent to the app (bean field names) ----

    Map<String, Object> universityView(University u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("enName", u.enName);
        m.put("region", u.region);
        m.put("logo", u.logo);
        m.put("status", u.status);
        m.put("postCount", posts.stream().filter(p -> u.id.equals(p.universityId) && visible(p)).count());
        m.put("skipFlag", u.skipFlag);
        return m;
    }

    /** UserInfo of [a] as [viewer] (null: a guest) sees it; phone, WeChat name and invitation code only for oneself. */
    Map<String, Object> userView(Account a, Account viewer) {
        boolean self = viewer != null && viewer.accountId.equals(a.accountId);
        University u = a.universityId == null ? null : university(a.universityId);
        Set<String> mine = following(a.accountId);
        long fans = follows.entrySet().stream().filter(e -> e.getValue().contains(a.accountId)).count();
        long friends = mine.stream().filter(id -> following(id).contains(a.accountId)).count();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountId", a.accountId);
        // the best of its certifications: approved (2) over pending (1) over refused (-1)
        m.put("authStatus", certs.stream().filter(c -> c.accountId.equals(a.accountId)).map(c -> c.status)
                .max(Comparator.comparingInt(st -> st == -1 ? 0 : st)).orElse(a.authStatus));
        m.put("avatar", a.avatar);
        m.put("constellation", a.constellation);
        m.put("countryId", a.countryId);
        m.put("gender", a.gender);
        m.put("mbti", a.mbti);
        m.put("mobile", self ? a.mobile : null);
        m.put("mobileCode", self ? a.mobileCode : null);
        m.put("mobileStatus", a.mobile != null ? 1 : 0);
        m.put("nickName", a.nickName);
        m.put("passwordStatus", a.passwordHash != null ? 1 : 0);
        m.put("universityId", u == null ? null : u.id);
        m.put("universityName", u == null ? null : u.name);
        m.put("universityEnName", u == null ? null : u.enName);
        m.put("universityLogo", u == null ? null : u.logo);
        Professional pro = a.professionalId == null ? null : professional(a.professionalId);
        m.put("professionalId", a.professionalId);
        m.put("professionalName", a.professionalName);
        m.put("professionalBigName", pro == null ? null : pro.name);
        m.put("professionalBigEnName", pro == null ? null : pro.enName);
        m.put("schoolYear", a.schoolYear);
        m.put("signature", a.signature);
        m.put("type", a.type);
        m.put("wxName", self ? a.wxName : null);
        m.put("wxStatus", a.wxOpenId != null ? 1 : 0);
        m.put("isFollow", viewer != null && following(viewer.accountId).contains(a.accountId));
        m.put("isForbidden", a.isForbidden);
        m.put("isDelete", a.isDelete);
        m.put("followCount", Map.of("followCount", mine.size(), "fansCount", fans, "friendCount", friends));
        m.put("remindFlag", hasUnread(a.accountId) ? 1 : 0);
        m.put("isBlock", viewer != null && isBlocked(a.accountId, viewer.accountId));
        m.put("isBlockMe", viewer != null && isBlocked(viewer.accountId, a.accountId));
        m.put("isYouthMode", a.isYouthMode);
        m.put("invitationCode", self ? a.invitationCode : null);
        return m;
    }

    /** [id]'s UserInfo; when [hidden] (an anonymous post or comment) its name and avatar are hidden from others. */
    Map<String, Object> authorView(String id, boolean hidden, Account viewer) {
        Map<String, Object> user = userView(accounts.get(id), viewer);
        if (hidden && (viewer == null || !viewer.accountId.equals(id))) {
            user.put("nickName", "匿名用户");
            user.put("avatar", null);
        }
        return user;
    }

    /** Post as [viewer] sees it; an anonymous post (isHidePost 1) hides its author's name and avatar from others. */
    Map<String, Object> postView(Post p, Account viewer) {
        Map<String, Object> user = authorView(p.accountId, p.isHidePost == 1, viewer);
        University u = p.universityId == null ? null : university(p.universityId);
        List<Map<String, Object>> topicViews = new ArrayList<>();
        for (String id : p.topicIds) {
            Topic t = topic(id);
            if (t != null) topicViews.add(Map.of("id", t.id, "name", t.name));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("content", p.content);
        m.put("address", p.address);
        m.put("likeNum", p.likes.size());
        m.put("commentNum", comments.stream().filter(cm -> cm.postId.equals(p.id)).count());
        m.put("createAt", p.createAt);
        m.put("files", p.files);
        m.put("topics", topicViews);
        m.put("user", user);
        m.put("isMyLike", viewer != null && p.likes.contains(viewer.accountId) ? 1 : 0);
        m.put("status", p.status);
        m.put("universityLogo", u == null ? "" : u.logo);
        m.put("isHideReply", p.isHideReply);
        m.put("isHidePost", p.isHidePost);
        return m;
    }

    /** Replies in the thread of top-level comment [top], oldest first. */
    List<Comment> replies(Comment top) {
        return comments.stream().filter(cm -> top.id.equals(cm.parentId)).toList();
    }

    /**
     * Comment as [viewer] sees it, with its first [replys] replies (top-level comments in a list) and parent, the
     * comment replied to (none when [replys] is -1, for a parent itself); beRepliedUser is the replied comment's
     * author, or the post's for a top-level comment.
     */
    Map<String, Object> commentView(Comment cm, Account viewer, int replys) {
        Post p = post(cm.postId);
        Comment to = cm.repliedId == null ? null : comments.stream().filter(o -> o.id.equals(cm.repliedId)).findFirst().orElse(null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", cm.id);
        m.put("parentId", cm.parentId);
        m.put("parent", to == null || replys < 0 ? null : commentView(to, viewer, -1));
        m.put("postId", cm.postId);
        m.put("user", authorView(cm.accountId, cm.isHideReply == 1, viewer));
        m.put("beRepliedUser", to == null ? authorView(p.accountId, p.isHidePost == 1, viewer)
                : authorView(to.accountId, to.isHideReply == 1, viewer));
        m.put("isPostUser", cm.accountId.equals(p.accountId) ? 1 : 0);
        m.put("content", cm.content);
        m.put("address", cm.address);
        m.put("sort", cm.sort);
        m.put("isMyLike", viewer != null && cm.likes.contains(viewer.accountId) ? 1 : 0);
        m.put("likeNum", cm.likes.size());
        List<Comment> thread = cm.parentId == null ? replies(cm) : List.of();
        m.put("replyNum", thread.size());
        m.put("createAt", cm.createAt);
        m.put("isHideReply", cm.isHideReply);
        m.put("pisHideReply", to == null ? p.isHidePost : to.isHideReply);
        m.put("replys", thread.stream().limit(Math.max(0, replys)).map(r -> commentView(r, viewer, 0)).toList());
        m.put("urls", cm.urls.isEmpty() ? null : cm.urls); // the app reads a present list as one with an image
        return m;
    }

    /** MsgHistory of [n]: the account that acted (hidden behind an anonymous comment), the post and the comment concerned (null when gone). */
    Map<String, Object> noticeView(Notice n, Account viewer) {
        Post p = n.postId == null ? null : posts.stream().filter(o -> o.id.equals(n.postId)).findFirst().orElse(null);
        Comment cm = n.commentId == null ? null : comments.stream().filter(o -> o.id.equals(n.commentId)).findFirst().orElse(null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("type", n.type);
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("post", p == null ? null : postView(p, viewer));
        m.put("user", n.fromId == null ? null : authorView(n.fromId, cm != null && cm.isHideReply == 1 && cm.accountId.equals(n.fromId), viewer));
        m.put("comment", cm == null ? null : commentView(cm, viewer, 0));
        m.put("createAt", n.createAt);
        return m;
    }
}
