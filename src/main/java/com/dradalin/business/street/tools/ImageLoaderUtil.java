/*
 * Builds one shared set of image display options when the class loads, with memory and disk
 * caching both on.
 */
package com.dradalin.business.street.tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载工具类，提供共用的显示配置
 */
public class ImageLoaderUtil {

    /**
     * Public and not final, so assigning it changes what getOptions returns for every caller.
     */
    public static  DisplayImageOptions options;
    static{
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) //内存缓存
                .cacheOnDisk(true)   //硬盘缓存
                .build();
    }

    public static DisplayImageOptions getOptions() {
        return options;
    }

}
