package com.braralia.admpos.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import j1.e_2;

import p0.d_2;
import p0.g_2;

import s0.c_2;

/**
 * Request options that return this type from every chained call
 */
public final class GlideRequestOptions extends e_2 {
    @Override
    public GlideRequestOptions V(int i) {
        return (GlideRequestOptions) super.V(i);
    }

    @Override
    public GlideRequestOptions W(Priority priority) {
        return (GlideRequestOptions) super.W(priority);
    }

    @Override
    public <Y> GlideRequestOptions a0(d_2<Y> option, Y value) {
        return (GlideRequestOptions) super.a0(option, value);
    }

    @Override
    public GlideRequestOptions b0(p0.b_2 key) {
        return (GlideRequestOptions) super.b0(key);
    }

    @Override
    public GlideRequestOptions c0(float f) {
        return (GlideRequestOptions) super.c0(f);
    }

    @Override
    public GlideRequestOptions d0(boolean z) {
        return (GlideRequestOptions) super.d0(z);
    }

    @Override
    public GlideRequestOptions g0(g_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.g0(transformation);
    }

    @Override
    public GlideRequestOptions j0(boolean z) {
        return (GlideRequestOptions) super.j0(z);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.request.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions d(Class<?> c) {
        return (GlideRequestOptions) super.d(c);
    }

    @Override
    public GlideRequestOptions e(c_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public GlideRequestOptions g(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    @Override
    public GlideRequestOptions h(int i) {
        return (GlideRequestOptions) super.h(i);
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    public GlideRequestOptions U(int width, int height) {
        return (GlideRequestOptions) super.U(width, height);
    }
}
