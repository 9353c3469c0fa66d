package com.bytedance.sdk.account.bus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {
    private static int compare(String a, String b) {
        return Integer.signum(new Version(a).compareTo(new Version(b)));
    }

    @Test
    public void priorityThenNumbersThenLengthThenStage() {
        assertTrue(new Version("1.0", 1).compareWith(new Version("2.0", 0)) > 0);
        assertEquals(1, compare("1.10", "1.9"));
        assertEquals(1, compare("1.2.1", "1.2"));
        assertEquals(1, compare("1.2.2", "1.2.2-rc.1"));
        assertEquals(1, compare("1.2.2-rc.1", "1.2.2-alpha.4"));
        assertEquals(2, new Version("1.2.2-rc.3").compareWith(new Version("1.2.2-rc.1")));
        assertEquals(0, compare("1.2.2-beta.1", "1.2.2"));
        assertEquals(-1, compare("", "0.1"));
        assertEquals(0, compare(null, ""));
    }

    @Test
    public void aPreReleaseTagWithoutANumberRanksBelowOneWithIt() {
        assertEquals(1, compare("1.2.2-rc.1", "1.2.2-rc"));
    }
}
