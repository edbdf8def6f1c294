/*
 * Holds three permission name strings as constants, with no logic.
 */
package com.yl.ming.efengshe;

/** 自动生成的文件。不要修改 */
public final class Manifest {
    public final static class permission {
        public final static String RECV_XXX="com.android.permission.RECV_XXX";
        public final static String SEND_XXX="com.android.SEND_XXX";
        public final static String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
