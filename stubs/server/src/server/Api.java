// Stand-in of the school's API server: the endpoints and the in-memory state behind them. Every
// answer is {"result":{"code":"0","msg":"..."},"data":{...}}; a refusal has code "1", and calls
// carrying the userId of a user who logged out or changed password / mobile answer "-1" until
// that user logs in again.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Api {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final String root;
    private final Seed db;
    private final Random rnd = new SecureRandom();
    private final Set<Integer> loggedOut = new HashSet<>();
    /** 手机号 -> {验证码, 过期时间} */
    private final Map<String, String[]> codes = new HashMap<>();
    /** 课次 id -> (学员 id -> 点名状态 1 到课 2 迟到 3 请假 4 缺课) */
    private final Map<Integer, Map<Integer, Integer>> marks = new HashMap<>();
    /** "机构/日期" -> (学员 id -> 1 签到 2 未到 3 签离) */
    private final Map<String, Map<Integer, Integer>> signs = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<Integer, Integer> todayVisits = new HashMap<>();
    private final List<Map<String, Object>> applies = new ArrayList<>(), stickers = new ArrayList<>(),
            reports = new ArrayList<>(), homeworks = new ArrayList<>();
    private String visitDay = "";
    private int seq = 1000;

    /** 拒绝请求，消息给用户看 */
    private static final class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refuse(String msg) {
            super(msg);
        }
    }

    Api(String root, Seed db) {
        this.root = root;
        this.db = db;
    }

    synchronized String call(String path, Req r) {
        Map<String, Object> res;
        try {
            Integer uid = intOf(r.get("userId") != null ? r.get("userId") : r.get("teacherId"));
            // 课表接口的 userId 是被查看的老师，不是调用者
            if (uid != null && loggedOut.contains(uid) && !path.equals("teacher/getPeriodCourses")) {
                res = answer("-1", "登录已过期，请重新登录", null);
            } else {
                res = route(path, r);
                if (res == null) {
                    return null;
                }
            }
        } catch (Refuse e) {
            res = answer("1", e.getMessage(), null);
        }
        return GSON.toJson(res);
    }

    private Map<String, Object> route(String path, Req r) {
        switch (path) {
            case "user/login": return login(r);
            case "user/logout": return logout(r);
            case "user/sendVerify": return sendVerify(r);
            case "user/resetPwd": return resetPwd(r);
            case "user/changeMobile": return changeMobile(r);
            case "user/changePwd": return changePwd(r);
            case "user/setAvatar": return setAvatar(r);
            case "user/getMessageList": return messages(r);
            case "user/setMessageRead": return messageRead(r);
            case "org/apply": return apply(r);
            case "org/homestat": return homestat(r);
            case "org/getTeachers": return teachers(r);
            case "org/getParents": return parents(r, true);
            case "org/getReportParents": return parents(r, false);
            case "org/getOrgDetail": return orgDetail(r);
            case "org/sendReport": return sendReport(r);
            case "org/getSignInStudents": return signStudents(r);
            case "org/submitSignRecords": return submitSigns(r);
            case "org/applyQrcode": return applyQrcode(r);
            case "org/getDashboard": return dashboard(r);
            case "org/getAllGroups": return groups(org(r));
            case "teacher/getPeriodCourses": return courses(r);
            case "course/getStudentsByCourse": return courseStudents(r);
            case "teacher/submitCheck": return submitCheck(r);
            case "teacher/assignJob": return assignJob(r);
            case "group/create": return saveGroup(r, true);
            case "group/update": return saveGroup(r, false);
            case "group/detail": return ok("", map("group", group(group(r))));
            case "group/getTagList": return ok("", map("tags", each(db.tags, t -> map("id", t.id, "name", t.name))));
            case "group/getPostList": return postList(r);
            case "group/getPostDetail": return ok("", map("post", post(post(r), true)));
            case "group/addPost": return savePost(r, false);
            case "group/replyPost": return savePost(r, true);
            case "group/favorPost": return favor(r);
            case "group/setTop": return setTop(r);
            case "group/deletePost": return deletePost(r);
            case "group/getMyPosts": return myPosts(r);
            case "group/getMembers": return members(r);
            case "exam/getExamList": return exams(r);
            case "money/myBalance": return ok("", map("amount", org(r).balance));
            case "money/myDetail": return bills(r);
            case "money/cash": return cash(r);
            case "money/cashDetail": return cashes(r);
            case "system/getBanners": return banners(r);
            case "system/getCurrentVersion": return ok("", map("versionInfo", map("versionCode", db.version.versionCode,
                    "desc", db.version.desc, "url", url(db.version.url))));
            default: return null;
        }
    }

    // ---- 账号 ----

    private Map<String, Object> login(Req r) {
        String mobile = r.get("mobileNo"), pwd = r.get("password");
        need(!empty(mobile) && !empty(pwd), "手机号和密码不能为空");
        Seed.User u = find(db.users, x -> x.mobileNo.equals(mobile.trim()));
        need(u != null, "该手机号尚未注册");
        need(u.password.equals(pwd), "密码错误");
        need(!u.roles.isEmpty(), "该账号尚未加入任何机构");
        loggedOut.remove(u.id);
        return ok("登录成功", user(u));
    }

    private Map<String, Object> logout(Req r) {
        loggedOut.add(me(r).id);
        return ok("已退出登录", null);
    }

    private Map<String, Object> sendVerify(Req r) {
        String mobile = mobile(r.get("mobileNo"));
        String code = String.valueOf(100000 + rnd.nextInt(900000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60000L)});
        System.out.println("[短信] 发送到 " + mobile + " 的验证码：" + code + "（10分钟内有效）");
        return ok("验证码已发送", null);
    }

    synchronized String codeOf(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[0];
    }

    private void useCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        need(c != null && c[0].equals(code) && Long.parseLong(c[1]) > System.currentTimeMillis(), "验证码错误或已过期");
        codes.remove(mobile);
    }

    private Map<String, Object> resetPwd(Req r) {
        String mobile = mobile(r.get("mobileNo"));
        String pwd = newPwd(r);
        Seed.User u = find(db.users, x -> x.mobileNo.equals(mobile));
        need(u != null, "该手机号尚未注册");
        useCode(mobile, text(r, "verifyCode", "验证码不能为空"));
        u.password = pwd;
        loggedOut.add(u.id);
        return ok("密码重置成功，请重新登录", null);
    }

    private Map<String, Object> changeMobile(Req r) {
        Seed.User u = me(r);
        String mobile = mobile(r.get("mobileNo"));
        need(!mobile.equals(u.mobileNo), "新手机号不能与原手机号相同");
        need(find(db.users, x -> x.mobileNo.equals(mobile)) == null, "该手机号已被其他账号使用");
        useCode(mobile, text(r, "verifyCode", "验证码不能为空"));
        u.mobileNo = mobile;
        loggedOut.add(u.id);
        return ok("手机号修改成功，请重新登录", null);
    }

    private Map<String, Object> changePwd(Req r) {
        Seed.User u = me(r);
        need(u.password.equals(r.get("oldPwd")), "原密码错误");
        String pwd = newPwd(r);
        need(!pwd.equals(u.password), "新密码不能与原密码相同");
        u.password = pwd;
        loggedOut.add(u.id);
        return ok("密码修改成功，请重新登录", null);
    }

    private String newPwd(Req r) {
        String pwd = text(r, "newPwd", "新密码不能为空");
        need(pwd.equals(r.get("confirmPwd")), "两次输入的密码不一致");
        need(pwd.length() >= 6, "密码长度不能少于6位");
        return pwd;
    }

    private Map<String, Object> setAvatar(Req r) {
        Seed.User u = me(r);
        Req.Upload f = r.files.get("avatar");
        need(f != null && f.data.length > 0, "请选择头像图片");
        u.avatar = store(f);
        return ok("头像修改成功", map("avatar", url(u.avatar)));
    }

    private Map<String, Object> messages(Req r) {
        Seed.User u = me(r);
        List<Seed.Msg> list = where(db.messages, m -> m.userId == u.id);
        list.sort(Comparator.comparingLong((Seed.Msg m) -> m.time).reversed());
        return ok("", map("messages", each(page(list, r), m -> map("id", m.id, "type", m.type, "title", m.title,
                "content", m.content, "date", fmt(m.time), "readStatus", m.readStatus, "url", url(m.url),
                "group", m.group, "post", m.post)),
                "unreadMsgCount", where(list, m -> !m.readStatus).size()));
    }

    private Map<String, Object> messageRead(Req r) {
        Seed.User u = me(r);
        Integer id = intOf(r.get("id"));
        Seed.Msg m = find(db.messages, x -> id != null && x.id == id && x.userId == u.id);
        need(m != null, "消息不存在");
        m.readStatus = true;
        return ok("", null);
    }

    // ---- 机构 ----

    private Map<String, Object> apply(Req r) {
        String name = text(r, "name", "姓名不能为空");
        String mobile = mobile(r.get("mobileNo") == null ? null : r.get("mobileNo").replace(" ", ""));
        need(find(applies, a -> mobile.equals(a.get("mobileNo"))) == null, "该手机号已提交过申请，请等待客服来电");
        applies.add(map("name", name, "mobileNo", mobile, "time", fmt(System.currentTimeMillis())));
        System.out.println("[入驻申请] " + name + " " + mobile);
        return ok("申请已提交", null);
    }

    private Map<String, Object> homestat(Req r) {
        Seed.Org o = org(r);
        String today = LocalDate.now().toString();
        if (!today.equals(visitDay)) {
            visitDay = today;
            todayVisits.clear();
        }
        o.totalVisits++;
        todayVisits.put(o.id, todayVisits.containsKey(o.id) ? todayVisits.get(o.id) + 1 : 1);
        return ok("", map("totalVisits", o.totalVisits, "todayVisits", todayVisits.get(o.id),
                "todaySave", income(o, true), "monthIncome", income(o, false)));
    }

    /** 今天或本月的收入（分） */
    private int income(Seed.Org o, boolean today) {
        LocalDate now = LocalDate.now();
        return where(db.bills, b -> b.orgId == o.id && b.type == 1 && (today ? day(b.time).equals(now)
                : day(b.time).withDayOfMonth(1).equals(now.withDayOfMonth(1))))
                .stream().mapToInt(b -> b.amount).sum();
    }

    private Map<String, Object> teachers(Req r) {
        Seed.Org o = org(r);
        return ok("", map("teachers", each(where(db.users, u -> role(u, o.id) == 2), u -> map("id", u.id,
                "realName", u.name, "mobileNo", u.mobileNo, "avatar", url(u.avatar)))));
    }

    private Map<String, Object> parents(Req r, boolean withStudents) {
        Seed.Org o = org(r);
        return ok("", map("parents", each(where(db.parents, p -> p.orgId == o.id), p -> map("id", p.id,
                "realName", p.realName, "mobileNo", p.mobileNo, "avatar", url(p.avatar),
                "students", !withStudents ? null : each(p.students, s -> map("id", s.id, "name", s.name,
                        "gender", s.gender, "grade", s.grade, "courses", each(s.courses, c -> course(c).name)))))));
    }

    private Map<String, Object> orgDetail(Req r) {
        Seed.Org o = org(r);
        return ok("", map("org", map("id", o.id, "name", o.name, "image", url(o.image), "contact", o.contact,
                "mobileNo", o.mobileNo, "address", o.address, "summary", o.summary, "feature", o.feature)));
    }

    private Map<String, Object> sendReport(Req r) {
        Seed.Org o = org(r);
        Seed.User u = me(r);
        String text = text(r, "text", "内容不能为空");
        List<Integer> targets = ids(r.get("parents"));
        if (targets.isEmpty()) {
            targets = where(db.parents, p -> p.orgId == o.id).stream().map(p -> p.id).collect(Collectors.toList());
        }
        for (int id : targets) {
            need(find(db.parents, p -> p.id == id && p.orgId == o.id) != null, "家长不存在");
        }
        reports.add(map("orgId", o.id, "userId", u.id, "parents", targets, "text", text, "images", images(r),
                "time", fmt(System.currentTimeMillis())));
        return ok("已发送给" + targets.size() + "位家长", null);
    }

    private Map<String, Object> signStudents(Req r) {
        Seed.Org o = org(r);
        int act = num(r, "act");
        need(act == 1 || act == 2, "参数错误：act");
        Map<Integer, Integer> day = signDay(o);
        List<Object> out = new ArrayList<>();
        for (Seed.Student s : students(o.id)) {
            Integer st = day.get(s.id);
            int status;
            if (act == 1) {
                status = st == null ? 0 : st == 3 ? 1 : st;
            } else if (st != null && st == 2) {
                continue; // 未到的学员无需签离
            } else {
                status = st != null && st == 3 ? 3 : 0;
            }
            out.add(map("id", s.id, "name", s.name, "avatar", url(s.avatar), "status", status));
        }
        return ok("", map("students", out));
    }

    private Map<String, Object> submitSigns(Req r) {
        Seed.Org o = org(r);
        me(r);
        int act = num(r, "act");
        need(act == 1 || act == 2, "参数错误：act");
        List<Integer> sts = ids(r.get("students")), status = ids(r.get("status"));
        need(!sts.isEmpty(), "没有可提交的数据");
        need(sts.size() == status.size(), "参数错误：学员与状态数量不一致");
        Set<Integer> own = students(o.id).stream().map(s -> s.id).collect(Collectors.toSet());
        for (int i = 0; i < sts.size(); i++) {
            need(own.contains(sts.get(i)), "学员不存在");
            int st = status.get(i);
            need(act == 1 ? st == 1 || st == 2 : st == 3, "签到状态错误");
        }
        for (int i = 0; i < sts.size(); i++) {
            signDay(o).put(sts.get(i), status.get(i));
        }
        return ok(act == 1 ? "签到成功" : "签离成功", null);
    }

    private Map<Integer, Integer> signDay(Seed.Org o) {
        String key = o.id + "/" + LocalDate.now();
        if (!signs.containsKey(key)) {
            signs.put(key, new HashMap<Integer, Integer>());
        }
        return signs.get(key);
    }

    private Map<String, Object> applyQrcode(Req r) {
        Seed.Org o = org(r);
        me(r);
        String name = text(r, "name", "收件人不能为空");
        String mobile = text(r, "mobileNo", "手机号不能为空");
        String address = text(r, "address", "地址不能为空");
        stickers.add(map("orgId", o.id, "name", name, "mobileNo", mobile, "address", address));
        System.out.println("[贴纸申请] " + o.name + " " + name + " " + mobile + " " + address);
        return ok("申请成功，二维码贴纸将在3个工作日内寄出", null);
    }

    private Map<String, Object> dashboard(Req r) {
        Seed.Org o = org(r);
        me(r);
        long signed = signDay(o).values().stream().filter(st -> st == 1 || st == 3).count();
        String[] titles = {"学员统计（" + students(o.id).size() + "人）",
                "老师统计（" + where(db.users, u -> role(u, o.id) == 2).size() + "人）",
                "今日签到（" + signed + "人）", "本月收入（" + yuan(income(o, false)) + "元）"};
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            out.add(map("title", titles[i], "image", url("files/board" + (i + 1) + ".png"),
                    "weburl", root + "web/board?orgId=" + o.id + "&kind=" + (i + 1)));
        }
        return ok("", map("boards", out));
    }

    // ---- 课表、点名、作业 ----

    private Map<String, Object> courses(Req r) {
        Seed.Org o = org(r);
        int teacher = num(r, "userId");
        LocalDate from, to;
        try {
            from = LocalDate.parse(r.get("startDay"), DateTimeFormatter.BASIC_ISO_DATE);
            to = LocalDate.parse(r.get("endDay"), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new Refuse("日期格式错误");
        }
        need(!to.isBefore(from) && !to.isAfter(from.plusDays(62)), "日期范围错误");
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (Seed.Lesson l : db.lessons) {
                Seed.Course c = course(l.courseId);
                if (c.orgId == o.id && c.teacherId == teacher && l.weekdays.contains(d.getDayOfWeek().getValue())) {
                    out.add(map("id", l.id * 100000 + (int) d.toEpochDay(), "courseId", c.id, "name", c.name,
                            "courseDay", d.toString(), "startTime", l.startTime, "endTime", l.endTime));
                }
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> m.get("courseDay") + " " + m.get("startTime")));
        return ok("", map("courses", out));
    }

    /** 学员名单带上该课程今天那一节的点名结果 */
    private Map<String, Object> courseStudents(Req r) {
        Seed.Course c = course(num(r, "courseId"));
        need(c != null, "课程不存在");
        LocalDate today = LocalDate.now();
        Seed.Lesson l = find(db.lessons, x -> x.courseId == c.id && x.weekdays.contains(today.getDayOfWeek().getValue())
                && marks.containsKey(x.id * 100000 + (int) today.toEpochDay()));
        Map<Integer, Integer> m = l == null ? Collections.<Integer, Integer>emptyMap()
                : marks.get(l.id * 100000 + (int) today.toEpochDay());
        return ok("", map("students", each(enrolled(c), s -> map("id", s.id, "name", s.name,
                "avatar", url(s.avatar), "status", m.containsKey(s.id) ? m.get(s.id) : 0))));
    }

    private Map<String, Object> submitCheck(Req r) {
        me(r);
        int schedule = num(r, "scheduleId");
        Seed.Lesson lesson = find(db.lessons, l -> l.id == schedule / 100000);
        need(lesson != null && lesson.weekdays.contains(
                LocalDate.ofEpochDay(schedule % 100000).getDayOfWeek().getValue()), "课程不存在");
        List<Integer> sts = ids(r.get("students")), status = ids(r.get("status"));
        need(!sts.isEmpty(), "请先为学员点名");
        need(sts.size() == status.size(), "参数错误：学员与状态数量不一致");
        Set<Integer> own = enrolled(course(lesson.courseId)).stream().map(s -> s.id).collect(Collectors.toSet());
        for (int i = 0; i < sts.size(); i++) {
            need(own.contains(sts.get(i)), "学员不在该课程中");
            need(status.get(i) >= 1 && status.get(i) <= 4, "点名状态错误");
        }
        if (!marks.containsKey(schedule)) {
            marks.put(schedule, new HashMap<Integer, Integer>());
        }
        for (int i = 0; i < sts.size(); i++) {
            marks.get(schedule).put(sts.get(i), status.get(i));
        }
        return ok("点名成功", null);
    }

    private Map<String, Object> assignJob(Req r) {
        Seed.Org o = org(r);
        Seed.User u = user(num(r, "teacherId"));
        need(u != null, "用户不存在");
        Seed.Course c = course(num(r, "courseId"));
        need(c != null && c.orgId == o.id, "课程不存在");
        String text = text(r, "text", "内容不能为空");
        homeworks.add(map("courseId", c.id, "scheduleId", r.get("scheduleId"), "teacherId", u.id, "text", text,
                "images", images(r), "time", fmt(System.currentTimeMillis())));
        return ok("作业已布置给" + enrolled(c).size() + "名学员", null);
    }

    synchronized List<Map<String, Object>> received(String kind) {
        return new ArrayList<>(kind.equals("report") ? reports : homeworks);
    }

    // ---- 链课圈 ----

    private Map<String, Object> groups(Seed.Org o) {
        return ok("", map("groups", each(where(db.groups, g -> g.orgId == o.id), this::group)));
    }

    private Map<String, Object> saveGroup(Req r, boolean create) {
        Seed.User u = me(r);
        Seed.Org o = org(r);
        need(role(u, o.id) == 1, "只有校长可以" + (create ? "创建" : "修改") + "链课圈");
        Seed.Group g = create ? new Seed.Group() : group(r);
        need(g.orgId == o.id || create, "圈子不存在");
        String name = text(r, "name", "圈子名称不能为空");
        String desc = text(r, "desc", "圈子简介不能为空");
        need(find(db.groups, x -> x != g && x.orgId == o.id && x.name.equals(name)) == null, "圈子名称已存在");
        List<Integer> tags = ids(r.get("tags"));
        need(!tags.isEmpty(), "请选择圈子标签");
        for (int t : tags) {
            need(tag(t) != null, "标签不存在");
        }
        int fee = intOr(r, "fee", 1), month = intOr(r, "monthPrice", 0), year = intOr(r, "yearPrice", 0);
        need(fee == 1 || month > 0 && year > 0, "请设置圈子的月费和年费");
        Req.Upload f = r.files.get("avatar");
        need(!create || f != null && f.data.length > 0, "请选择圈子图片");
        if (create) {
            g.id = ++seq;
            g.orgId = o.id;
            g.creatorId = u.id;
            g.teachers.add(u.id);
            db.groups.add(g);
        }
        g.name = name;
        g.desc = desc;
        g.remark = r.get("remark");
        g.tags = tags;
        g.isPublic = intOr(r, "isPublic", 1);
        g.fee = fee;
        g.monthPrice = fee == 1 ? 0 : month;
        g.yearPrice = fee == 1 ? 0 : year;
        if (f != null && f.data.length > 0) {
            g.avatar = store(f);
        }
        return ok(create ? "创建成功" : "修改成功", map("group", group(g)));
    }

    private Map<String, Object> postList(Req r) {
        Seed.Group g = group(r);
        List<Seed.Post> list = where(db.posts, p -> p.groupId == g.id && p.replyTo == 0 && !p.deleted);
        // 置顶的在前（后置顶的更靠前），其余按时间倒序
        list.sort(Comparator.comparingLong((Seed.Post p) -> p.isTop == 1 ? p.topAt : 0)
                .thenComparingLong(p -> p.time).reversed());
        return ok("", map("posts", each(page(list, r), p -> post(p, false))));
    }

    private Map<String, Object> myPosts(Req r) {
        Seed.User u = me(r);
        List<Seed.Post> list = where(db.posts, p -> p.userId == u.id && p.replyTo == 0 && !p.deleted);
        list.sort(Comparator.comparingLong((Seed.Post p) -> p.time).reversed());
        return ok("", map("posts", each(page(list, r), p -> post(p, false))));
    }

    private Map<String, Object> savePost(Req r, boolean reply) {
        Seed.User u = me(r);
        Seed.Post parent = reply ? post(r) : null;
        Seed.Group g = reply ? find(db.groups, x -> x.id == parent.groupId) : group(r);
        need(role(u, g.orgId) > 0, "您不是该圈子所在机构的成员");
        String text = text(r, "text", "内容不能为空");
        Seed.Post p = new Seed.Post();
        p.id = ++seq;
        p.groupId = g.id;
        p.userId = u.id;
        p.replyTo = reply ? parent.id : 0;
        p.text = text;
        p.images = images(r);
        Req.Upload a = r.files.get("audio");
        if (a != null && a.data.length > 0) {
            p.audio = store(a);
            p.audioLength = intOr(r, "audioLength", 0);
        }
        p.time = System.currentTimeMillis();
        db.posts.add(p);
        if (reply && parent.userId != u.id && user(parent.userId) != null) {
            Seed.Msg m = new Seed.Msg();
            m.id = ++seq;
            m.userId = parent.userId;
            m.type = 4;
            m.title = "新回复";
            m.content = u.name + "回复了你的帖子";
            m.post = parent.id;
            m.time = p.time;
            db.messages.add(m);
        }
        return ok(reply ? "回复成功" : "发布成功", map("post", post(p, false)));
    }

    private Map<String, Object> favor(Req r) {
        Seed.User u = me(r);
        Seed.Post p = post(r);
        need(!p.favors.contains(u.id), "您已经赞过了");
        p.favors.add(u.id);
        return ok("点赞成功", map("favarCount", p.favors.size()));
    }

    private Map<String, Object> setTop(Req r) {
        me(r);
        Seed.Post p = post(r);
        need(p.replyTo == 0, "回复不能置顶");
        int status = num(r, "status");
        p.isTop = status == 1 ? 1 : 0;
        p.topAt = status == 1 ? System.currentTimeMillis() : 0;
        return ok(status == 1 ? "置顶成功" : "已取消置顶", null);
    }

    private Map<String, Object> deletePost(Req r) {
        Seed.User u = me(r);
        Seed.Post p = post(r);
        Seed.Group g = find(db.groups, x -> x.id == p.groupId);
        need(p.userId == u.id || g.creatorId == u.id || role(u, g.orgId) == 1, "无权删除该帖子");
        p.deleted = true;
        return ok("删除成功", null);
    }

    /** userType 3 为家长，否则为老师（嘉宾） */
    private Map<String, Object> members(Req r) {
        Seed.Group g = group(r);
        boolean parents = "3".equals(r.get("userType"));
        return ok("", map("members", each(parents ? g.parents : g.teachers, id -> map("id", id, "name", nameOf(id),
                "avatar", url(avatarOf(id)), "userType", parents ? 3 : role(user(id), g.orgId)))));
    }

    // ---- 题库、钱、系统 ----

    private Map<String, Object> exams(Req r) {
        Seed.Org o = org(r);
        return ok("", map("exams", each(page(where(db.exams, e -> e.orgId == o.id), r),
                e -> map("id", e.id, "title", e.title, "url", url(e.url)))));
    }

    private Map<String, Object> bills(Req r) {
        Seed.Org o = org(r);
        List<Seed.Bill> list = where(db.bills, b -> b.orgId == o.id);
        list.sort(Comparator.comparingLong((Seed.Bill b) -> b.time).reversed());
        return ok("", map("history", each(list, b -> map("type", b.type, "amount", b.amount, "title", b.title,
                "time", fmt(b.time)))));
    }

    /** amount 以分为单位 */
    private Map<String, Object> cash(Req r) {
        Seed.User u = me(r);
        Seed.Org o = org(r);
        need(role(u, o.id) == 1, "只有校长可以提现");
        int type = intOr(r, "type", 1);
        String name = text(r, "name", "姓名不能为空");
        String account = text(r, "account", "账号不能为空");
        Integer amount = intOf(r.get("amount"));
        need(amount != null && amount > 0, "提现金额必须大于0");
        need(amount <= o.balance, "余额不足，可提现金额为" + yuan(o.balance) + "元");
        o.balance -= amount;
        Seed.Cash c = new Seed.Cash();
        c.orgId = o.id;
        c.userId = u.id;
        c.type = type;
        c.userRealName = name;
        c.account = account;
        c.bank = type == 1 ? "支付宝" : "银行卡";
        c.amount = amount;
        c.time = System.currentTimeMillis();
        db.cashes.add(c);
        Seed.Bill b = new Seed.Bill();
        b.orgId = o.id;
        b.type = 2;
        b.amount = amount;
        b.title = "提现到" + c.bank;
        b.time = c.time;
        db.bills.add(b);
        return ok("提现申请已提交", map("amount", o.balance));
    }

    private Map<String, Object> cashes(Req r) {
        Seed.Org o = org(r);
        List<Seed.Cash> list = where(db.cashes, c -> c.orgId == o.id);
        list.sort(Comparator.comparingLong((Seed.Cash c) -> c.time).reversed());
        return ok("", map("details", each(page(list, r), c -> map("type", c.type, "userRealName", c.userRealName,
                "account", c.account, "bank", c.bank, "amount", c.amount, "time", fmt(c.time)))));
    }

    private Map<String, Object> banners(Req r) {
        int type = intOr(r, "userType", 0);
        return ok("", map("banners", each(where(db.banners, b -> b.userType == 0 || b.userType == type),
                b -> url(b.image))));
    }

    // ---- 文件与网页 ----

    synchronized byte[] file(String rel) throws IOException {
        byte[] b = uploads.get(rel);
        return b != null ? b : Seed.resource(rel);
    }

    private String store(Req.Upload f) {
        String rel = "files/u/" + (++seq) + "_" + f.name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(rel, f.data);
        return rel;
    }

    /** image0 / image1 ... 按序号存下 */
    private List<String> images(Req r) {
        TreeMap<Integer, String> sorted = new TreeMap<>();
        for (Map.Entry<String, Req.Upload> e : r.files.entrySet()) {
            Integer i = intOf(e.getKey().replaceFirst("^image", ""));
            if (e.getKey().startsWith("image") && e.getValue().data.length > 0) {
                sorted.put(i == null ? sorted.size() : i, store(e.getValue()));
            }
        }
        return new ArrayList<>(sorted.values());
    }

    /** 统计面板（board?orgId=&kind=1..4）和消息（msg?id=）的网页 */
    synchronized String web(String page, Req r) {
        Integer id = intOf(r.get("id")), kind = intOf(r.get("kind"));
        if (page.equals("msg")) {
            Seed.Msg m = find(db.messages, x -> id != null && x.id == id);
            return m == null ? null : html(m.title, "<p>" + m.content + "</p><p>" + fmt(m.time) + "</p>");
        }
        Seed.Org o = find(db.orgs, x -> String.valueOf(x.id).equals(r.get("orgId")));
        if (!page.equals("board") || o == null || kind == null || kind < 1 || kind > 4) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        if (kind == 1) {
            students(o.id).forEach(s -> rows.add(new String[]{s.name, s.grade}));
        } else if (kind == 2) {
            where(db.users, u -> role(u, o.id) == 2).forEach(u -> rows.add(new String[]{u.name, u.mobileNo}));
        } else if (kind == 3) {
            String[] states = {"未签到", "已签到", "未到", "已签离"};
            students(o.id).forEach(s -> rows.add(new String[]{s.name,
                    states[signDay(o).containsKey(s.id) ? signDay(o).get(s.id) : 0]}));
        } else {
            where(db.bills, b -> b.orgId == o.id).forEach(b -> rows.add(new String[]{b.title,
                    (b.type == 1 ? "+" : "-") + yuan(b.amount)}));
        }
        StringBuilder sb = new StringBuilder("<table>");
        rows.forEach(x -> sb.append("<tr><td>").append(x[0]).append("</td><td>").append(x[1]).append("</td></tr>"));
        return html(o.name, sb.append("</table>").toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---- 输出 ----

    private Map<String, Object> user(Seed.User u) {
        return map("id", u.id, "name", u.name, "mobileNo", u.mobileNo, "avatar", url(u.avatar),
                "pushAlias", "user" + u.id + "_", "rels", each(u.roles, role -> {
                    Seed.Org o = find(db.orgs, x -> x.id == role.orgId);
                    return map("orgId", o.id, "orgName", o.name, "orgImage", url(o.image), "orgSummary", o.summary,
                            "userType", role.userType);
                }));
    }

    private Map<String, Object> group(Seed.Group g) {
        return map("id", g.id, "name", g.name, "desc", g.desc, "remark", g.remark, "avatar", url(g.avatar),
                "memberCount", g.teachers.size() + g.parents.size(),
                "postCount", where(db.posts, p -> p.groupId == g.id && p.replyTo == 0 && !p.deleted).size(),
                "tags", each(g.tags, t -> map("id", t, "name", tag(t).name)),
                "isPublic", g.isPublic, "fee", g.fee, "monthPrice", g.monthPrice, "yearPrice", g.yearPrice);
    }

    private Map<String, Object> post(Seed.Post p, boolean withReplies) {
        List<Seed.Post> replies = where(db.posts, x -> x.replyTo == p.id && !x.deleted);
        replies.sort(Comparator.comparingLong(x -> x.time));
        return map("id", p.id, "author", nameOf(p.userId), "avatar", url(avatarOf(p.userId)),
                "time", fmt(p.time), "text", p.text, "audio", url(p.audio), "audioLength", p.audioLength,
                "images", each(p.images, this::url), "favarCount", p.favors.size(), "repliesCount", replies.size(),
                "isTop", p.isTop,
                "files", p.files.isEmpty() ? null : each(p.files, f -> map("filename", f.filename, "url", url(f.url))),
                "replies", withReplies ? each(replies, x -> post(x, false)) : null);
    }

    private static Map<String, Object> answer(String code, String msg, Object data) {
        return map("result", map("code", code, "msg", msg), "data", data == null ? new HashMap<>() : data);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return answer("0", msg.isEmpty() ? "成功" : msg, data);
    }

    /** 键值对，值为 null 的不输出 */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    private String url(String p) {
        return p == null || p.isEmpty() ? null : p.startsWith("http") ? p : root + p;
    }

    private static String fmt(long ms) {
        return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()));
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String yuan(int fen) {
        return String.format("%.2f", fen / 100.0);
    }

    // ---- 查找与参数 ----

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) {
            if (p.test(t)) {
                return t;
            }
        }
        return null;
    }

    private static <T> List<T> where(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private static <T, R> List<R> each(List<T> list, Function<T, R> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int start = Math.max(0, intOr(r, "start", 0)), size = intOr(r, "pageSize", 10);
        return start >= all.size() || size <= 0 ? new ArrayList<T>()
                : new ArrayList<>(all.subList(start, Math.min(all.size(), start + size)));
    }

    private static void need(boolean ok, String msg) {
        if (!ok) {
            throw new Refuse(msg);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Integer intOf(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int num(Req r, String key) {
        Integer v = intOf(r.get(key));
        need(v != null, "参数错误：" + key);
        return v;
    }

    private static int intOr(Req r, String key, int def) {
        Integer v = intOf(r.get(key));
        return v == null ? def : v;
    }

    private static String text(Req r, String key, String msg) {
        need(!empty(r.get(key)), msg);
        return r.get(key).trim();
    }

    private static String mobile(String s) {
        need(s != null && s.trim().matches("1\\d{10}"), "请输入正确的手机号");
        return s.trim();
    }

    /** "1,2,3" -> [1, 2, 3] */
    private static List<Integer> ids(String s) {
        List<Integer> out = new ArrayList<>();
        for (String p : empty(s) ? new String[0] : s.split(",")) {
            Integer v = intOf(p);
            need(v != null, "参数错误：" + s);
            out.add(v);
        }
        return out;
    }

    private static int role(Seed.User u, int orgId) {
        Seed.Role r = u == null ? null : find(u.roles, x -> x.orgId == orgId);
        return r == null ? 0 : r.userType;
    }

    private Seed.User me(Req r) {
        Seed.User u = user(num(r, "userId"));
        need(u != null, "用户不存在");
        return u;
    }

    private Seed.User user(int id) {
        return find(db.users, u -> u.id == id);
    }

    private Seed.Org org(Req r) {
        int id = num(r, "orgId");
        Seed.Org o = find(db.orgs, x -> x.id == id);
        need(o != null, "机构不存在");
        return o;
    }

    private String nameOf(int id) {
        Seed.User u = user(id);
        Seed.Parent p = find(db.parents, x -> x.id == id);
        return u != null ? u.name : p != null ? p.realName : "";
    }

    private String avatarOf(int id) {
        Seed.User u = user(id);
        Seed.Parent p = find(db.parents, x -> x.id == id);
        return u != null ? u.avatar : p != null ? p.avatar : null;
    }

    private List<Seed.Student> students(int orgId) {
        List<Seed.Student> out = new ArrayList<>();
        where(db.parents, p -> p.orgId == orgId).forEach(p -> out.addAll(p.students));
        return out;
    }

    private List<Seed.Student> enrolled(Seed.Course c) {
        return where(students(c.orgId), s -> s.courses.contains(c.id));
    }

    private Seed.Course course(int id) {
        return find(db.courses, c -> c.id == id);
    }

    private Seed.Tag tag(int id) {
        return find(db.tags, t -> t.id == id);
    }

    private Seed.Group group(Req r) {
        int id = num(r, "groupId");
        Seed.Group g = find(db.groups, x -> x.id == id);
        need(g != null, "圈子不存在");
        return g;
    }

    private Seed.Post post(Req r) {
        int id = num(r, "postId");
        Seed.Post p = find(db.posts, x -> x.id == id && !x.deleted);
        need(p != null, "帖子不存在或已删除");
        return p;
    }
}
