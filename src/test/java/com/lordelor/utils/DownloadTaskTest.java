/*
 * Checks that downloadTask splits a file into byte-range blocks fetched by its threads, writes
 * them into one target file and reports one result code to its listener. The code is 0 once the
 * file is whole and 1 when the server cannot be reached. Each test starts a fresh Host. download()
 * waits on host.settle(), so every block thread has finished before the asserts run.
 */
package com.lordelor.utils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.GameServer;
import start.Host;
import support.GameTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** downloadTask and its FileDownloadThread blocks: the parts make up the file exactly. */
public class DownloadTaskTest extends GameTest {

    /**
     * Result codes from the listener; the list is synchronized because the callback may come from
     * a download thread.
     */
    private final List<Integer> codes = Collections.synchronizedList(new ArrayList<Integer>());

    private File download(String url, int threads) throws Exception {
        File target = new File(host.top().getCacheDir(), "download.bin");
        new downloadTask(host.top(), url, threads, target.getPath(), (code, msg) -> codes.add(code)).start();
        host.settle();
        return target;
    }

    @Test
    public void blocksReassembleTheFileExactly() throws Exception {
        host = new Host();
        String url = GameServer.baseUrl() + "/files/hotfix-1.0.1.zip";
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        // Reads the file straight from the server to get the exact bytes the blocks must add up
        // to.
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                whole.write(buffer, 0, n);
            }
        }
        // Each block is 286 / 3 rounded up, which is 96 bytes, so the last block holds the
        // remaining 94.
        assertEquals(286, whole.size());   // 3 blocks: 96 + 96 + 94
        File file = download(url, 3);
        assertEquals(Collections.singletonList(0), codes);
        assertArrayEquals(whole.toByteArray(), Files.readAllBytes(file.toPath()));
        // The last range runs to 287, past the final byte at 285, because each block asks for a
        // full 96 bytes; the file still comes out exact.
        for (String range : Arrays.asList("[bytes=0-95]", "[bytes=96-191]", "[bytes=192-287]")) {
            assertTrue(range, reported("GET /files/hotfix-1.0.1.zip " + range));
        }
    }

    @Test
    public void unreachableServerFails() throws Exception {
        host = new Host();
        download("http://127.0.0.1:1/files/none.zip", 3);
        assertEquals(Collections.singletonList(1), codes);
    }

    @Test
    public void overlappingTasksEachTellTheirOwnCaller() throws Exception {
        host = new Host();
        final List<Integer> second = Collections.synchronizedList(new ArrayList<Integer>());
        File target = new File(host.top().getCacheDir(), "second.bin");
        downloadTask first = new downloadTask(host.top(), "http://127.0.0.1:1/files/none.zip", 3,
                target.getPath(), (code, msg) -> codes.add(code));
        // This task starts first and shares its target path with a task that fails, yet each
        // listener must get only its own result.
        new downloadTask(host.top(), GameServer.baseUrl() + "/files/hotfix-1.0.1.zip", 3, target.getPath(),
                (code, msg) -> second.add(code)).start();
        first.start();
        host.settle();
        assertEquals(Collections.singletonList(1), codes);
        assertEquals(Collections.singletonList(0), second);
    }
}
