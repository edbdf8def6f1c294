package com.yl.ming.efengshe;

/**
 * <br />自动生成的文件。不要修改
 */

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
