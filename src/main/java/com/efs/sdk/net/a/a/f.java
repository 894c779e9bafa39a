package com.efs.sdk.net.a.a;

import app.ui.p22;

import java.io.IOException;
import java.io.InputStream;

public interface f {
    void a();

    String b();

    @p22
    InputStream a(String name, @p22 String firstValue, @p22 String secondValue, @p22 InputStream input);

    void a(a item);

    void a(c item);

    public interface b {
        String a();
    }

    public interface a extends b {
        @p22
        byte[] d() throws IOException;

        String b();

        String c();
    }

    public interface d {
        int b();

        String a();
    }

    /**
     * c declares no members of its own and adds nothing to d.
     */
    public interface c extends d {

    }
}
