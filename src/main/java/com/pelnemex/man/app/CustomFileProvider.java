/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.pelnemex.man.app;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}
