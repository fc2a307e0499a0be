package com.renleno.org.common;

/**
 * 全局常量与当前登录状态
 */
public class Constant {

    /**
     * 当前机构id，登录选择机构后设置
     */
    public static int ORG_ID;
    /**
     * 当前用户id
     */
    public static int USER_ID;
    /**
     * 当前身份：1 校长，2 老师
     */
    public static int TYPE;

    /**
     * Intent/Bundle 中的地址（网页、文件或图片路径）
     */
    public static final String KEY_URL = "url";
    /**
     * Intent/Bundle 中的标题
     */
    public static final String KEY_TITLE = "title";
    /**
     * Intent/Bundle 中的类型，如图片选择的 1 单选、2 多选
     */
    public static final String KEY_TYPE = "type";

    private Constant() {
    }
}
