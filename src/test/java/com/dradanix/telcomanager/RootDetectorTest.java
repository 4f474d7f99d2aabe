/*
 * Tests RootDetector.isDeviceRooted against Build tags set through Robolectric's ShadowBuild:
 * release-style or null tags give false, while tags holding a marker produced by the class's
 * private decodeHex give true.
 */
package com.dradanix.telcomanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RootDetectorTest {

    @Test
    public void releaseOrMissingTagsOnAnUnrootedMachineAreNotRooted() {
        ShadowBuild.setTags("release-keys");
        assertFalse(RootDetector.isDeviceRooted());

        // Null tags must neither throw nor count as rooted.
        ShadowBuild.setTags(null);
        assertFalse(RootDetector.isDeviceRooted());
    }

    @Test
    public void tagsWithTheMarkerAreRooted() throws Exception {
        // The marker stays encoded as the class keeps it; the class's own decoder reads it.
        Method decodeHex = RootDetector.class.getDeclaredMethod("decodeHex", String.class);
        // decodeHex is private, so access checks are lifted before invoke; the null receiver works
        // because the method is static.
        decodeHex.setAccessible(true);
        String marker = (String) decodeHex.invoke(null, "746573742d6b657973");

        // The marker comes after another tag and a comma, so detection must find it inside the
        // list, not only as an exact match.
        ShadowBuild.setTags("release," + marker);
        assertTrue(RootDetector.isDeviceRooted());
    }
}
