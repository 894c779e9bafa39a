/*
 * Starts the app under Robolectric and checks its set-up: the application class, that
 * CoreApplication hands out the same instance, the AppConfig values it fills in, and a device id.
 */
package com.pelnemex.man;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithItsSetUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(MyApplication.getInstance(), CoreApplication.getContext());
        assertEquals(MyApplication.getInstance().getCacheDir().getAbsolutePath(), AppConfig.downloadPath);
        assertEquals("Button_Click", AppConfig.clickEventName);
        assertTrue(AppConfig.statusBarHeight > 0);
    }

    @Test
    public void deviceIdFallsBackToTheHashedUtdidWithoutOaid() {
        String id = CoreApplication.getDeviceID();
        // The id must be 32 lowercase hex characters and must be identical on a second call.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, CoreApplication.getDeviceID());
    }
}
