// Stands in for Tencent GDT's ad error (com.qq.e.comm.util.AdError), which is not served.
package com.qq.e.comm.util;

public class AdError {
}
