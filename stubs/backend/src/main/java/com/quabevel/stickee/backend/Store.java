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
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Accounts, sessions and content. Field names of Dict and Release are those of the app's beans Dict and Update,
 * so they are sent as they are; users, posts and universities are sent as views computed for the caller.
 */
final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    static final class Account {
        String accountId, nickName, avatar, signature = "", constellation, mbti, schoolYear, universityId,
                professionalId, mobileCode, mobile, passwordHash, salt, wxOpenId, wxName, invitationCode;
        Integer countryId;
        int type = 1, gender, authStatus, isYouthMode;
        boolean isForbidden, isDelete;
    }

    static final class University {
        String id, name, enName, logo = "";
        int region, status = 1, skipFlag;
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
        int commentNum, status, isHideReply, isHidePost;
        /** Pinned at the top of its topic's help board (/post/bannerTopPost). */
        boolean top;
    }

    static final class Notice {
        String accountId, content;
        long createAt;
        boolean read;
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
    /** account id -> ids of the accounts it blocked (/userDislike/dislike) */
    Map<String, Set<String>> blocks = new HashMap<>();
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
        do a.invitationCode = randomHex(3).toUpperCase();
        while (accounts.values().stream().anyMatch(o -> a.invitationCode.equals(o.invitationCode)));
        accounts.put(a.accountId, a);
        Notice welcome = new Notice();
        welcome.accountId = a.accountId;
        welcome.content = "欢迎来到Stickee！先选择你的学校，看看校园里的新鲜事吧。";
        welcome.createAt = now();
        notices.add(welcome);
        ImApi.notice(this, a.accountId, ImApi.NOTICE, welcome.content);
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

    /** Whether [to] has blocked [from], so that [from] cannot message [to]. */
    boolean isBlocked(String from, String to) {
        return blocks.getOrDefault(to, Set.of()).contains(from);
    }

    Set<String> following(String accountId) {
        return follows.getOrDefault(accountId, Set.of());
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
        return p.status == 0 && a != null && !a.isDelete;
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
        m.put("authStatus", a.authStatus);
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
        m.put("professionalId", a.professionalId);
        m.put("professionalName", null);
        m.put("professionalBigName", null);
        m.put("professionalBigEnName", null);
        m.put("schoolYear", a.schoolYear);
        m.put("signature", a.signature);
        m.put("type", a.type);
        m.put("wxName", self ? a.wxName : null);
        m.put("wxStatus", a.wxOpenId != null ? 1 : 0);
        m.put("isFollow", viewer != null && following(viewer.accountId).contains(a.accountId));
        m.put("isForbidden", a.isForbidden);
        m.put("isDelete", a.isDelete);
        m.put("followCount", Map.of("followCount", mine.size(), "fansCount", fans, "friendCount", friends));
        m.put("remindFlag", 0);
        m.put("isBlock", false);
        m.put("isBlockMe", false);
        m.put("isYouthMode", a.isYouthMode);
        m.put("invitationCode", self ? a.invitationCode : null);
        return m;
    }

    /** Post as [viewer] sees it; an anonymous post (isHidePost 1) hides its author's name and avatar from others. */
    Map<String, Object> postView(Post p, Account viewer) {
        Map<String, Object> user = userView(accounts.get(p.accountId), viewer);
        if (p.isHidePost == 1 && (viewer == null || !viewer.accountId.equals(p.accountId))) {
            user.put("nickName", "匿名用户");
            user.put("avatar", null);
        }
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
        m.put("commentNum", p.commentNum);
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
}
