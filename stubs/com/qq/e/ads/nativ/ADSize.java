// Stands in for Tencent GDT's native ad size (com.qq.e.ads.nativ.ADSize), which is not served.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
