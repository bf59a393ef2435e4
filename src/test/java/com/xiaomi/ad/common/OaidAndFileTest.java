/*
 * Checks device-id and file helpers under Robolectric, using the test application as context. The
 * d_2 and s0 tests check what an id lookup returns or reports to a listener. The a_2 tests write
 * text to a file and read it back, including null and unwritable cases, where no file may be
 * created.
 */
package com.xiaomi.ad.common;

import android.content.Context;

import com.xiaomi.ad.common.device.d_2;
import com.xiaomi.ad.common.io.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ms.bd.c.Pgl.s0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OaidAndFileTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void d2ReadsTheOaidFromTheIdProvider() {
        String oaid = d_2.a(context);
        // The id read has 36 characters and is the same on a second read.
        assertEquals(36, oaid.length());
        assertEquals(oaid, d_2.a(context));
    }

    @Test
    public void d2GivesNullForAMissingOrFailingMethod() throws Exception {
        // A null method, or a method the lookup cannot use, yields null instead of an exception.
        assertNull(d_2.a(context, null));
        assertNull(d_2.a(context, Object.class.getMethod("equals", Object.class)));
    }

    @Test
    public void s0ReportsOnceToItsListenerWhenNoVendorMatches() {
        List<String> results = new ArrayList<>();
        new s0(results::add).b(context);
        // With the default manufacturer no vendor branch matches, so the listener gets exactly one
        // null.
        assertEquals(Collections.singletonList((String) null), results);
        s0 checker = new s0(null);
        assertFalse(checker.a());
        assertFalse(checker.b());
        // A null listener must not make b(context) throw.
        checker.b(context);
    }

    @Test
    public void s0ReportsOnlyTheVendorClientsIdWhenItAnswersLater() throws Exception {
        // The stand-in pblk gives "" for every hidden name, so an empty manufacturer matches the
        // first vendor branch, whose client answers from a background thread.
        ShadowBuild.setManufacturer("");
        List<String> results = Collections.synchronizedList(new ArrayList<String>());
        new s0(results::add).b(context);
        // Polls up to 100 times at 50 ms apart, about 5 s in all, for the answer from the
        // background thread.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Waits a little longer so that a second, late report would be caught by the size check.
        Thread.sleep(100);
        assertEquals(1, results.size());
        assertNotNull(results.get(0));
    }

    @Test
    public void a2WritesAndReadsBack() {
        File file = new File(context.getFilesDir(), "a2.txt");
        assertTrue(a_2.a("first text", file));
        // The shorter second text fully replaces the first, so the file is truncated and not just
        // overwritten at the start.
        assertTrue(a_2.a("second", file));
        assertEquals("second", a_2.a(file));
    }

    @Test
    public void a2NullAndFailedCasesWriteNothing() {
        File file = new File(context.getFilesDir(), "none.txt");
        assertNull(a_2.a((File) null));
        assertFalse(a_2.a((String) null, file));
        assertFalse(a_2.a((byte[]) null, file));
        // Null input writes nothing, not even an empty file.
        assertFalse(file.exists());
        File unreachable = new File(context.getFilesDir(), "no/such/dir/x.txt");
        // Missing parent folders are not created, so the write fails and the read gives null.
        assertFalse(a_2.a("x", unreachable));
        assertFalse(unreachable.exists());
        assertNull(a_2.a(unreachable));
    }
}
