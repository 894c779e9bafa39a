package com.pelnemex.man.interfaces;

/**
 * Result of picking and cropping a background picture.
 */
public interface PhotoCallBack {
    void doSuccess(String imagePath);

    void doError();
}
