/*
 * Declares a getter and setter pair for a boolean login-result flag.
 */
package com.pelnemex.man.socialHelper;

public interface INeedLoginResult {
    boolean isNeedLoginResult();
    void setNeedLoginResult(boolean isNeedLoginResult);
}
