// Part of the stand-in for the app's backend: the data a new store starts with.
package com.quabevel.stickee.backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Dictionaries for every DictType the app reads (and REPORT_TYPE, TRIP_TYPE), UK regions and universities with their
 * mail suffixes, major categories, the checklist template, the help-board topics, the invitation code
 * {@link #INVITATION_CODE}, two operator accounts (the first with a pinned post per board), three students with a few
 * posts, a comment and a reply, flights for today (Alice and Lina on CA937, 小明 on BA168; the app's default date)
 * and Alice's passed mail certification, and the current release.
 */
final class Seed {
    static final String INVITATION_CODE = "STICKEE";

    private Seed() {
    }

    static Store fill(Store s) {
        String[][] regions = {{"1", "热门", "0"}, {"2", "英格兰", "0"}, {"3", "苏格兰", "0"}, {"4", "威尔士", "0"},
                {"21", "伦敦", "2"}, {"22", "曼彻斯特", "2"}, {"23", "伯明翰", "2"}, {"31", "爱丁堡", "3"},
                {"32", "格拉斯哥", "3"}, {"41", "卡迪夫", "4"}};
        for (String[] r : regions) dict(s, "REGION", r[1], r[0], 0).parentId = r[2];
        dict(s, "MOBILE_CODE", "中国大陆", "+86", 1);
        dict(s, "MOBILE_CODE", "英国", "+44", 0);
        values(s, "COUNTRY", "中国", "英国");
        values(s, "SCHOOL_YEAR", "预科", "大一", "大二", "大三", "硕士", "博士");
        // GenderDialog shows this list reversed: 男, 女, 不展示
        dict(s, "GENDER", "不展示", "0", 0);
        dict(s, "GENDER", "女", "2", 0);
        dict(s, "GENDER", "男", "1", 0);
        values(s, "CONSTELLATION", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
                "射手座", "摩羯座", "水瓶座", "双鱼座");
        for (String t : List.of("INTJ", "INTP", "ENTJ", "ENTP", "INFJ", "INFP", "ENFJ", "ENFP", "ISTJ", "ISFJ", "ESTJ",
                "ESFJ", "ISTP", "ISFP", "ESTP", "ESFP")) dict(s, "MBTI", t, t, 0);
        values(s, "REPORT_TYPE", "垃圾广告", "色情低俗", "人身攻击", "违法违规", "虚假信息", "其他");
        // Channels 1-5 are the help boards; a post is in the channel of its topics, 0 means all.
        String[] boards = {"新手村", "易生活", "学业帮", "广告墙", "互助提问"};
        dict(s, "CHANNEL", "全部", "0", 1);
        for (int i = 0; i < boards.length; i++) {
            Store.Topic t = topic(s, boards[i], i + 1);
            dict(s, "CHANNEL", boards[i], String.valueOf(i + 1), 0);
            if (i < 4) dict(s, "CIPIAN_BANNER", boards[i], t.id, 0);
        }
        topic(s, "美食", 0);
        topic(s, "租房", 0);
        s.invitationCodes.add(INVITATION_CODE);
        String[][] majors = {{"计算机", "Computer Science"}, {"商科", "Business"}, {"经济金融", "Economics & Finance"},
                {"工程", "Engineering"}, {"法律", "Law"}, {"医学", "Medicine"}, {"艺术设计", "Art & Design"}, {"教育", "Education"}};
        for (String[] m : majors) {
            Store.Professional p = new Store.Professional();
            p.id = s.newId("professional", 1);
            p.name = m[0];
            p.enName = m[1];
            s.professionals.add(p);
        }
        String[][] trip = {{"证件", "护照", "签证/BRP", "CAS录取信", "学历学位证明"}, {"电子产品", "手机", "笔记本电脑", "充电器", "英标转换插头"},
                {"生活用品", "衣物", "洗漱用品", "常用药品"}, {"其他", "英镑现金", "银行卡"}};
        for (int i = 0; i < trip.length; i++) {
            dict(s, "TRIP_TYPE", trip[i][0], String.valueOf(i + 1), 0);
            for (int j = 1; j < trip[i].length; j++) {
                Store.TripItem t = new Store.TripItem();
                t.id = s.newId("tripItem", 1);
                t.type = i + 1;
                t.name = trip[i][j];
                s.tripTemplate.add(t);
            }
        }

        String[][] unis = {{"伦敦大学学院", "University College London", "21", "ucl.ac.uk"},
                {"帝国理工学院", "Imperial College London", "21", "imperial.ac.uk ic.ac.uk"},
                {"伦敦国王学院", "King's College London", "21", "kcl.ac.uk"},
                {"曼彻斯特大学", "The University of Manchester", "22", "student.manchester.ac.uk manchester.ac.uk"},
                {"伯明翰大学", "University of Birmingham", "23", "student.bham.ac.uk"},
                {"爱丁堡大学", "The University of Edinburgh", "31", "ed.ac.uk"},
                {"格拉斯哥大学", "University of Glasgow", "32", "student.gla.ac.uk"}, {"卡迪夫大学", "Cardiff University", "41", "cardiff.ac.uk"}};
        for (String[] u : unis) {
            Store.University x = new Store.University();
            x.id = s.newId("university", 1);
            x.name = u[0];
            x.enName = u[1];
            x.region = Integer.parseInt(u[2]);
            x.mailSuffixes.addAll(List.of(u[3].split(" ")));
            s.universities.add(x);
        }

        Store.Account oper = account(s, "Stickee小助手", 0, null, "+44", "7700900009");
        oper.type = 8;
        oper.authStatus = 2;
        Store.Account oper2 = account(s, "Stickee活动君", 0, null, null, null);
        oper2.type = 8;
        oper2.authStatus = 2;
        Store.Account alice = account(s, "Alice", 2, "1", "+44", "7700900001");
        Store.Account ming = account(s, "小明", 1, "4", "+86", "13800000003");
        Store.Account lina = account(s, "Lina", 2, "6", "+44", "7700900004");
        alice.professionalId = lina.professionalId = "1";
        alice.professionalName = "MSc Computer Science";
        lina.professionalName = "MSc Data Science";
        alice.schoolYear = lina.schoolYear = "5";
        ming.professionalId = "2";
        ming.professionalName = "BSc Management";
        ming.schoolYear = "2";
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        flight(s, alice, "CA937", today);
        flight(s, lina, "CA937", today);
        flight(s, ming, "BA168", today);
        Store.Cert cert = new Store.Cert();
        cert.accountId = alice.accountId;
        cert.authType = 1;
        cert.universityId = "1";
        cert.email = "alice.chen@ucl.ac.uk";
        cert.status = 2;
        cert.createAt = cert.auditTime = Store.now() - 86400;
        s.certs.add(cert);
        s.follows.computeIfAbsent(ming.accountId, k -> new LinkedHashSet<>()).add(alice.accountId);
        s.follows.computeIfAbsent(alice.accountId, k -> new LinkedHashSet<>()).add(ming.accountId);

        String[] pinned = {"新生入学指南：落地第一周要办的事（银行卡、GP注册、BRP领取），看这一篇就够了。",
                "生活小贴士：超市会员卡、交通卡和二手平台怎么用，省钱攻略都在这里。",
                "学业帮使用说明：发帖时写清课程代码和问题，学长学姐会来帮你。",
                "广告墙发帖规范：转租、出闲置请写明价格和位置，禁止虚假信息。"};
        for (int i = 0; i < pinned.length; i++) post(s, oper, null, pinned[i], 240, String.valueOf(i + 1)).top = true;
        Store.Post cheap = post(s, alice, "1", "伦敦哪家超市最便宜？Lidl 和 Aldi 比 Tesco 便宜不少。", 2, "2");
        cheap.likes.add(ming.accountId);
        Store.Comment asked = comment(s, ming, cheap, null, "Aldi 的水果很新鲜，周末人比较多。");
        comment(s, alice, cheap, asked, "谢谢！我周一早上去试试。");
        post(s, alice, "1", "UCL 附近有什么好吃的中餐馆吗？求推荐！", 5, "6");
        post(s, alice, "1", "有人一起复习统计学期末吗？图书馆三楼见。", 26, "3");
        post(s, ming, "4", "刚到曼城，请问办银行卡需要预约吗？", 3, "1").likes.add(alice.accountId);
        post(s, ming, "4", "Fallowfield 单间转租，两个月，价格可谈。", 50, "7");
        post(s, lina, "6", "爱丁堡冬天需要买什么样的外套？", 6, "5");
        Store.Release r = new Store.Release();
        r.appVersion = "1.0.0";
        r.title = "Stickee 1.0.0";
        r.message = "首个版本：校园动态、求助板块、私信和行程清单。";
        r.resourceUrl = "upload/release/stickee-1.0.0.apk"; // the object store's key, where the package is put
        s.releases.add(r);
        return s;
    }

    private static Store.Dict dict(Store s, String type, String label, String value, int isDefault) {
        Store.Dict d = new Store.Dict();
        d.id = "REGION".equals(type) ? value : s.newId("dict", 100);
        d.type = type;
        d.label = label;
        d.value = value;
        d.isDefault = isDefault;
        d.sort = (int) s.dicts.stream().filter(o -> o.type.equals(type)).count() + 1;
        s.dicts.add(d);
        return d;
    }

    /** Entries valued 1, 2, 3... in the order given. */
    private static void values(Store s, String type, String... labels) {
        for (int i = 0; i < labels.length; i++) dict(s, type, labels[i], String.valueOf(i + 1), 0);
    }

    private static Store.Topic topic(Store s, String name, int channel) {
        Store.Topic t = new Store.Topic();
        t.id = s.newId("topic", 1);
        t.name = "#" + name;
        t.channel = channel;
        s.topics.add(t);
        return t;
    }

    private static Store.Account account(Store s, String name, int gender, String uni, String code, String mobile) {
        Store.Account a = s.createAccount();
        a.nickName = name;
        a.gender = gender;
        a.universityId = uni;
        a.mobileCode = code;
        a.mobile = mobile;
        return a;
    }

    private static void flight(Store s, Store.Account a, String name, long date) {
        Store.Flight f = new Store.Flight();
        f.id = s.newId("flight", 1);
        f.accountId = a.accountId;
        f.name = name;
        f.date = date;
        s.flights.add(f);
    }

    private static Store.Comment comment(Store s, Store.Account a, Store.Post p, Store.Comment to, String content) {
        Store.Comment cm = new Store.Comment();
        cm.id = s.newId("comment", 1);
        cm.postId = p.id;
        cm.accountId = a.accountId;
        cm.repliedId = to == null ? null : to.id;
        cm.parentId = cm.repliedId;
        cm.sort = 1;
        cm.content = content;
        cm.createAt = p.createAt + 600;
        s.comments.add(cm);
        return cm;
    }

    private static Store.Post post(Store s, Store.Account a, String uni, String content, int hoursAgo, String topicId) {
        Store.Post p = new Store.Post();
        p.id = s.newId("post", 1);
        p.accountId = a.accountId;
        p.universityId = uni;
        p.content = content;
        p.createAt = Store.now() - hoursAgo * 3600L;
        p.topicIds.add(topicId);
        s.posts.add(p);
        return p;
    }
}
