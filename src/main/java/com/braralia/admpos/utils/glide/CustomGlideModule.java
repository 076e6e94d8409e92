package com.braralia.admpos.utils.glide;

import android.content.Context;

import l0.f_2;

import u0.d_2;
import u0.g_2;

/**
 * Glide cache configuration
 */
public final class CustomGlideModule extends h1.a_2 {

    @Override public void a(Context context, f_2 builder) {

        builder.c(new g_2(262144000)); //250MB 内存缓存
        builder.b(new d_2(context.getFilesDir()
                + "/GlideCacheFolder", 1024 * 1024 * 1024));// 设置缓存路径为内部存储目录下的GlideCacheFolder文件夹
    }


    @Override
    public boolean c() {
        return false;
    }

}
