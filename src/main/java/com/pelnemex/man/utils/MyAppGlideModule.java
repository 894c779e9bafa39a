package com.pelnemex.man.utils;

import app.ui.GlideModuleBase;
import app.ui.RegisterGlideModule;

/**
 * Empty body: all configuration is inherited from GlideModuleBase.
 */
@RegisterGlideModule
public final class MyAppGlideModule extends GlideModuleBase {
}
