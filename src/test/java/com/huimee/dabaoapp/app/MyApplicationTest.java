/*
 * Checks under Robolectric that the manifest makes MyApplication the running application, and that
 * its string resources and AppVersion return the manifest's name and version values.
 */
package com.huimee.dabaoapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.szls.cjxcw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.client.core.util.AppVersion;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void androidStartsMyApplicationFromTheManifest() {
        // assertSame shows that onCreate stored the very instance Robolectric created, not some
        // other object.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertEquals("Game Box", MyApplication.getInstance().getString(R.string.app_name));
        assertEquals("1.2.0", AppVersion.getVersionName());
        assertEquals(12, AppVersion.getVersionCode());
    }
}
