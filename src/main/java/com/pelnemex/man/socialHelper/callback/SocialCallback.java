/*
 * Shared error callback that the login and share callbacks both extend.
 */
package com.pelnemex.man.socialHelper.callback;

public interface SocialCallback {
    void socialError(String errorMsg);
}
