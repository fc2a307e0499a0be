// Stand-in of the school's API server: the records of its state, read from seed.json at start.
package server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Seed {
    List<Org> orgs;
    List<User> users;
    List<Parent> parents;
    List<Course> courses;
    List<Lesson> lessons;
    List<Tag> tags;
    List<Group> groups;
    List<Post> posts;
    List<Msg> messages;
    List<Exam> exams;
    List<Banner> banners;
    List<Bill> bills;
    List<Cash> cashes;
    Version version;

    static final class Org {
        int id, balance, totalVisits;
        String name, image, summary, contact, mobileNo, address, feature;
    }

    static final class Role {
        int orgId, userType;
    }

    static final class User {
        int id;
        String name, mobileNo, password, avatar;
        List<Role> roles = new ArrayList<>();
    }

    static final class Parent {
        int id, orgId;
        String realName, mobileNo, avatar;
        List<Student> students = new ArrayList<>();
    }

    static final class Student {
        int id, gender;
        String name, grade, avatar;
        List<Integer> courses = new ArrayList<>();
    }

    static final class Course {
        int id, orgId, teacherId;
        String name;
    }

    /** 每周课表模板，weekdays 1 = 周一 ... 7 = 周日 */
    static final class Lesson {
        int id, courseId;
        List<Integer> weekdays = new ArrayList<>();
        String startTime, endTime;
    }

    static final class Tag {
        int id;
        String name;
    }

    static final class Group {
        int id, orgId, creatorId, isPublic, fee, monthPrice, yearPrice;
        String name, desc, remark, avatar;
        List<Integer> tags = new ArrayList<>(), teachers = new ArrayList<>(), parents = new ArrayList<>();
    }

    static final class PFile {
        String filename, url;
    }

    static final class Post {
        int id, groupId, userId, replyTo, audioLength, isTop, ago;
        String text, audio;
        List<String> images = new ArrayList<>();
        List<PFile> files = new ArrayList<>();
        List<Integer> favors = new ArrayList<>();
        long time, topAt;
        boolean deleted;
    }

    static final class Msg {
        int id, userId, type, ago;
        String title, content, url;
        Integer group, post;
        boolean readStatus;
        long time;
    }

    static final class Exam {
        int id, orgId;
        String title, url;
    }

    static final class Banner {
        int userType;
        String image;
    }

    static final class Bill {
        int orgId, type, amount, ago;
        String title;
        long time;
    }

    static final class Cash {
        int orgId, userId, type, amount, ago;
        String userRealName, account, bank;
        long time;
    }

    static final class Version {
        int versionCode;
        String desc, url;
    }

    /** 读取种子，把 ago（分钟）换成时间点 */
    static Seed load() throws IOException {
        byte[] b = resource("seed.json");
        if (b == null) {
            throw new IOException("seed.json not found");
        }
        Seed s = new Gson().fromJson(new String(b, StandardCharsets.UTF_8), Seed.class);
        long now = System.currentTimeMillis();
        for (Post p : s.posts) {
            p.time = now - p.ago * 60000L;
            p.topAt = p.isTop == 1 ? p.time : 0;
        }
        for (Msg m : s.messages) {
            m.time = now - m.ago * 60000L;
        }
        for (Bill bill : s.bills) {
            bill.time = now - bill.ago * 60000L;
        }
        for (Cash c : s.cashes) {
            c.time = now - c.ago * 60000L;
        }
        return s;
    }

    /** 数据文件：先找类路径 /server/，再找 stubs/server/data 目录 */
    static byte[] resource(String rel) throws IOException {
        if (rel.contains("..")) {
            return null;
        }
        InputStream in = Seed.class.getResourceAsStream("/server/" + rel);
        if (in == null) {
            File f = new File("stubs/server/data", rel);
            if (!f.isFile()) {
                return null;
            }
            in = new FileInputStream(f);
        }
        return readAll(in);
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
