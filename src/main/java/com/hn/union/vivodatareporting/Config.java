/*
 * Holds the name, version and empty permission list that Entry's constructor hands to its base
 * class.
 */
package com.hn.union.vivodatareporting;

public class Config {
    // 平台名称
    public static final String PLATFORM_NAME = "vivodatareporting";
    // 版本号
    public static final String PLATFORM_VER  = "1.0";
    // 权限列表
    public static final String PLATFORM_PERMISSION[] = new String[] {
    };
}
