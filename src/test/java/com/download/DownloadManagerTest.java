/*
 * Checks DownloadManager's size formatting. Sizes of zero or below print as 0B, and sizes under
 * 1024 print as whole bytes. Larger sizes move up one unit per factor of 1024 and show one
 * decimal. The true flag keeps MB as the largest unit, and createDownloadLength joins two such
 * sizes with a slash, each capped at MB.
 */
package com.download;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final long GB = 1024L * 1024 * 1024;

    @Test
    public void netFileSizeDescriptionPicksUnitBy1024Steps() {
        assertEquals("0B", DownloadManager.getNetFileSizeDescription(0, false));
        assertEquals("0B", DownloadManager.getNetFileSizeDescription(-5, false));
        assertEquals("1023B", DownloadManager.getNetFileSizeDescription(1023, false));
        assertEquals("1.0KB", DownloadManager.getNetFileSizeDescription(1024, false));
        assertEquals("1.5KB", DownloadManager.getNetFileSizeDescription(1536, false));
        assertEquals("1.0MB", DownloadManager.getNetFileSizeDescription(1024 * 1024, false));
        assertEquals("3.0GB", DownloadManager.getNetFileSizeDescription(3 * GB, false));
        // 3 GB is 3 × 1024 = 3072 MB once GB is not allowed.
        assertEquals("3072.0MB", DownloadManager.getNetFileSizeDescription(3 * GB, true));
    }

    @Test
    public void createDownloadLengthJoinsBothSizesCappedAtMb() {
        assertEquals("3072.0MB/512.0KB", DownloadManager.createDownloadLength(3 * GB, 512 * 1024));
        assertEquals("0B/100B", DownloadManager.createDownloadLength(0, 100));
    }
}
