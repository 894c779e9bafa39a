package com.pelnemex.man.utils;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.annotation.GlideModule;

/**
 * Empty body: all configuration is inherited from AppGlideModule.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
