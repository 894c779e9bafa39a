/*
 * Declares a contract with three action members named a, one String getter and one overload that
 * takes a name, two nullable strings and a nullable stream and may return a stream; nested
 * interface a extends b and adds a nullable byte-array read that can throw IOException.
 */
package com.efs.sdk.net.a.a;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public interface f {
    void a();

    String b();

    @Nullable
    InputStream a(String name, @Nullable String firstValue, @Nullable String secondValue, @Nullable InputStream input);

    void a(a item);

    void a(c item);

    public interface b {
        String a();
    }

    public interface a extends b {
        @Nullable
        byte[] d() throws IOException;

        String b();

        String c();
    }

    public interface d {
        int b();

        String a();
    }

    public interface c extends d {

    }
}
