package com.pelnemex.man.app;

import android.support.v4.content.FileProvider;

/**
 * Empty subclass, so all behaviour comes from FileProvider.
 */
public class CustomFileProvider extends FileProvider {
}
