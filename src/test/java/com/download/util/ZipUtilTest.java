/*
 * Robolectric tests of ZipUtil on a fixture from tree: two files at different depths and an empty
 * folder. They check that ZipFolder and zip keep the source folder name as the top entry and leave
 * no descriptors open, and that UnZipFolder refuses entries outside its target. They also check
 * that zip reports progress per file and throws before reporting when it cannot write, and cover
 * the helpers GetFileList, delFiles and formatPercent.
 */
package com.download.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File tree() throws IOException {
        File src = tmp.newFolder("src");
        write(new File(src, "a.txt"), "alpha");
        write(new File(src, "sub/b.txt"), "beta-beta");
        // The empty folder checks that directories without files survive the round trip.
        assertTrue(new File(src, "empty").mkdir());
        return src;
    }

    private static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** The descriptors this process holds open (Linux). */
    private static int openFiles() {
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void zipFolderRoundTripAndEntriesOutsideTargetAreRefused() throws Exception {
        String zip = new File(tmp.getRoot(), "out.zip").getPath();
        File src = tree();
        // Comparing open descriptors before and after shows the call closed every stream it
        // opened.
        int open = openFiles();
        ZipUtil.ZipFolder(src.getPath(), zip);
        assertEquals(open, openFiles());
        File target = tmp.newFolder("target");
        ZipUtil.UnZipFolder(zip, target.getPath());
        // Paths come back under src/, the source folder's own name.
        assertEquals("alpha", read(new File(target, "src/a.txt")));
        assertEquals("beta-beta", read(new File(target, "src/sub/b.txt")));
        assertTrue(new File(target, "src/empty").isDirectory());

        // a parent escape, and a sibling whose name only starts with the target's name
        for (String name : new String[]{"../evil.txt", "../target2/evil.txt"}) {
            File bad = new File(tmp.getRoot(), "bad.zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(bad))) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
                out.closeEntry();
            }
            try {
                ZipUtil.UnZipFolder(bad.getPath(), target.getPath());
                fail("accepted " + name);
            } catch (IOException expected) {
                // new File(target, name) resolves to where the escaped entry would have landed, so
                // this checks nothing was written there.
                assertFalse(new File(target, name).exists());
            }
        }
    }

    @Test
    public void zipReportsRunningProgressPerFileAndThrowsOnErrors() throws Exception {
        File src = tree();
        String zip = new File(tmp.getRoot(), "p.zip").getPath();
        List<PropertyChangeEvent> events = new ArrayList<>();
        int open = openFiles();
        ZipUtil.zip(src.getPath(), zip, "UTF-8", events::add);
        assertEquals(open, openFiles());

        // Two events, one per file: the first starts at 0, and the second continues from the
        // first's new value and ends at 100.
        assertEquals(2, events.size());
        assertEquals(0, events.get(0).getOldValue());
        assertEquals(events.get(0).getNewValue(), events.get(1).getOldValue());
        assertEquals(100, events.get(1).getNewValue());
        assertEquals("progress", events.get(1).getPropertyName());
        // The event source is the archive path passed to zip.
        assertEquals(zip, events.get(1).getSource());
        // each file's bytes land in its own entry; the empty folder is kept
        File target = tmp.newFolder("unzipped");
        ZipUtil.UnZipFolder(zip, target.getPath());
        assertEquals("alpha", read(new File(target, "src/a.txt")));
        assertEquals("beta-beta", read(new File(target, "src/sub/b.txt")));
        assertTrue(new File(target, "src/empty").isDirectory());

        events.clear();
        try {
            // The parent folder is missing, so the archive cannot be created; the IOException must
            // come before any event.
            ZipUtil.zip(src.getPath(), new File(tmp.getRoot(), "no/such/dir.zip").getPath(), "UTF-8", events::add);
            fail("no archive was written");
        } catch (IOException expected) {
            assertTrue(events.isEmpty());
        }
    }

    @Test
    public void getFileListSplitsFoldersAndFiles() throws Exception {
        String zip = new File(tmp.getRoot(), "l.zip").getPath();
        ZipUtil.ZipFolder(tree().getPath(), zip);

        // The first flag asks for folders, the second for files; paths stay relative to the
        // archive.
        List<File> dirs = ZipUtil.GetFileList(zip, true, false);
        assertEquals(1, dirs.size());
        assertEquals(new File("src/empty"), dirs.get(0));
        List<File> files = ZipUtil.GetFileList(zip, false, true);
        assertEquals(2, files.size());
        assertTrue(files.contains(new File("src/a.txt")));
        assertTrue(files.contains(new File("src/sub/b.txt")));
        // Both flags give all three: the empty folder and the two files.
        assertEquals(3, ZipUtil.GetFileList(zip, true, true).size());
    }

    @Test
    public void delFilesRemovesAWholeTree() throws Exception {
        File src = tree();
        assertTrue(ZipUtil.delFiles(src));
        assertFalse(src.exists());
        // A second call on a missing tree reports false.
        assertFalse(ZipUtil.delFiles(src));
    }

    @Test
    public void createPlanGivesPercentWithUpToTwoDecimals() {
        // 1/3 is 33.333…%, shown with two decimals; 500/1000 is exactly 50, printed without
        // decimals.
        assertEquals("33.33%", ZipUtil.formatPercent(1, 3));
        assertEquals("50%", ZipUtil.formatPercent(500, 1000));
        assertEquals("100%", ZipUtil.formatPercent(1000, 1000));
    }
}
