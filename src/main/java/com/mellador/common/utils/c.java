package com.mellador.common.utils;

/** Statistics event ids. */
public class c {
    /** 隐私弹窗显示 */
    public static final String b = "privacy_show";
    /** 隐私弹窗操作 */
    public static final String c = "privacy_action";
}
