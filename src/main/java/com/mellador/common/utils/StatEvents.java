package com.mellador.common.utils;

/** Statistics event ids. */
public class StatEvents {
    /** 隐私弹窗显示 */
    public static final String PRIVACY_SHOW = "privacy_show";
    /** 隐私弹窗操作 */
    public static final String PRIVACY_ACTION = "privacy_action";
}
