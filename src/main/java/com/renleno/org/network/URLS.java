/*
 * Holds the server base address and the relative paths of API endpoints as public static strings.
 * A request url is built by joining the base with a path, as in URLS.url + URLS.homestat. The base
 * ends with a slash and no path starts with one, so the joined url has exactly one separator
 * between them. Paths are grouped by their first segment: user, org, teacher, course, group, exam,
 * money and system.
 */
package com.renleno.org.network;

/**
 * None of these fields is final, so assigning a new base or path at run time changes every request
 * built afterwards from that field. The paths carry no query strings: callers add parameters such
 * as orgId themselves, for example through addParams on the request builder, as the work tab does
 * for its statistics and banner requests.
 */
public class URLS {
    /**
     * 域名
     */
    public static String url = "https://api.school.example/app/";

    /**
     * 登录
     */
    public static String login = "user/login";
    /**
     * 登出
     */
    public static String logout = "user/logout";
    /**
     * 验证码
     */
    public static String verify = "user/sendVerify";
    /**
     * 重置密码
     */
    public static String reset = "user/resetPwd";
    /**
     * 修改手机号
     */
    public static String changeno = "user/changeMobile";
    /**
     * 修改密码
     */
    public static String changepwd = "user/changePwd";
    /**
     * 修改用户头像
     */
    public static String avatar = "user/setAvatar";
    /**
     * 消息列表
     */
    public static String message = "user/getMessageList";


    /**
     * 申请机构
     */
    public static String apply = "org/apply";
    /**
     * 首页统计
     */
    public static String homestat = "org/homestat";

    /**
     * 获取教师列表
     */
    public static String teachers = "org/getTeachers";

    /**
     * 获取教师详情
     */
    public static String teacherdetail = "org/getTeacherDetail";

    /**
     * 获取家长列表
     */
    public static String parents = "org/getParents";
    /**
     * 获取机构详情
     */
    public static String orgdetail = "org/getOrgDetail";

    /**
     * 生成报告 - 家长名单
     */
    public static String reportparent = "org/getReportParents";

    /**
     * 提交报告
     */
    public static String report = "org/sendReport";

    /**
     * 签到统计
     */
    public static String signin = "org/getSignInStudents";

    /**
     * 提交签到
     */
    public static String signsubmit = "org/submitSignRecords";

    /**
     * 签退统计
     */
    public static String signout = "org/getSignOutStudents";


    /**
     * 机构请求云班邀请
     */
    public static String applyqrcode = "org/applyQrcode";
    /**
     * 面板统计
     */
    public static String dashboard = "org/getDashboard";

    /**
     * 获取云班列表--机构
     */
    public static String orgroups = "org/getAllGroups";
    /**
     * 列出所有上课中的课程
     */
    public static String course = "teacher/getPeriodCourses";

    /**
     * 查看课程详情
     */
    public static String coursedetail = "course/getCourseDetail";

    /**
     * 获取班级点名册
     */
    public static String coursestudent = "course/getStudentsByCourse";

    /**
     * 列出教师点评列表
     */
    public static String checklist = "teacher/getCheckHistoryList";
    /**
     * 点评详情
     */
    public static String checkdetail = "course/getCheckHistoryDetail";
    /**
     * 提交点评
     */
    public static String checksubmit = "teacher/submitCheck";


    /**
     * 布置教师工作任务
     */
    public static String jobassign = "teacher/assignJob";


    /**
     * 创建云班
     */
    public static String groupcreate = "group/create";


    /**
     * 修改群资料
     */
    public static String groupupdate = "group/update";

    /**
     * 获取云班列表--教师 家长
     */
    public static String grouplist = "group/myGroups";

    /**
     * 查看群详情 教家
     */
    public static String groupdetail = "group/detail";


    /**
     * 邀请教师
     */
    public static String groupinvite = "group/inviteTeacher";

    /**
     * 禁言
     */
    public static String groupsilent = "group/silentUser";

    /**
     * 踢出
     */
    public static String groupremove = "group/removeUser";

    /**
     * 获取云班 标签 列表
     */
    public static String grouptag = "group/getTagList";

    /**
     * 获取云班 帖子 列表
     */
    public static String postlist = "group/getPostList";

    /**
     * 获取云班 帖子 详情
     */
    public static String postdetail = "group/getPostDetail";

    /**
     * 发布云班 帖子
     */
    public static String postcreate = "group/addPost";

    /**
     * 点赞云班 帖子
     */
    public static String postfavor = "group/favorPost";

    /**
     * 回复云班 帖子
     */
    public static String postreply = "group/replyPost";

    /**
     * 置顶云班帖子
     */
    public static String posttop = "group/setTop";

    /**
     * 删除云班 帖子
     */
    public static String postdelete = "group/deletePost";

    /**
     * 我的历史帖子 --云班中查看
     */
    public static String mypost = "group/getMyPosts";


    /**
     * 我的历史互动
     */
    public static String joinpost = "group/getMyTalks";
    /**
     * 获取群成员
     */
    public static String members = "group/getMembers";

    /**
     * 获取考试列表
     */
    public static String examlist = "exam/getExamList";


    /**
     * 获取考试标签列表
     */
    public static String examtag = "exam/getTagList";


    /**
     * 我的余额
     */
    public static String mymoney = "money/myBalance";

    /**
     * 收支明细
     */
    public static String moneylist = "money/myDetail";

    /**
     * 发起提现
     */
    public static String cashpost = "money/cash";

    /**
     * 提现记录
     */
    public static String cashlist = "money/cashDetail";



    /**
     * 轮播图接口
     */
    public static String banner = "system/getBanners";
    /**
     * 检测新版本
     */
    public static String version = "system/getCurrentVersion";

    /**
     * Joined with the base in the same way as the documented paths above. It sits under the user
     * prefix, next to user/getMessageList, and callers reach it as URLS.setMessageRead.
     */
    public static String setMessageRead = "user/setMessageRead";
}
