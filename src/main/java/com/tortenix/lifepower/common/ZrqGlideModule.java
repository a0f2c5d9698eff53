/*
 * Sets Glide's disk cache to a pngCache folder inside the app cache path, capped at
 * Constant.GLIDE_CACHE_SIZE bytes; registerComponents adds nothing.
 */
package com.tortenix.lifepower.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.tortenix.core.utils.FileUtils;

import java.io.File;

public class ZrqGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        File pngCachePath = FileUtils.getSaveFolder(Constant.CachePath + File.separator + "pngCache");
        // mkdir creates only the final folder level and its result is ignored, so an existing
        // folder is simply kept.
        pngCachePath.mkdir();
        builder.setDiskCache(new DiskLruCacheFactory(pngCachePath.getAbsolutePath(), Constant.GLIDE_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
