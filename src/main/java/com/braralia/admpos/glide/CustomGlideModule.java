/*
 * Configures Glide's caches for the app: a fixed-size memory cache, a disk cache in app-private
 * storage, and manifest module lookup switched off.
 */
package com.braralia.admpos.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * Glide cache configuration
 */
@GlideModule
public final class CustomGlideModule extends AppGlideModule {

    @Override public void applyOptions(Context context, GlideBuilder builder) {

        // 262144000 is 250 × 1024 × 1024 bytes.
        builder.setMemoryCache(new LruResourceCache(262144000)); //250MB 内存缓存
        // The disk cache is capped at 1024 × 1024 × 1024 bytes, which is 1 GiB.
        builder.setDiskCache(new DiskLruCacheFactory(context.getFilesDir()
                + "/GlideCacheFolder", 1024 * 1024 * 1024));// 设置缓存路径为内部存储目录下的GlideCacheFolder文件夹
    }


    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
