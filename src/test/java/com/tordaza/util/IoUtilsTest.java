/*
 * Checks that IoUtils.openFileStream opens a writable file in two cases by writing a word and
 * reading it back: a bare name, relative to the working directory, and a path whose folders do not
 * exist yet.
 */
package com.tordaza.util;

import static org.junit.Assert.assertEquals;

import com.tordaza.page.PageApplication;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PageApplication.class)
public class IoUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String writeAndRead(String path) throws Exception {
        IoUtils.writeAll("quotes".getBytes("UTF-8"), IoUtils.openFileStream(path));
        return IoUtils.readString(new FileInputStream(path));
    }

    @Test
    public void openFileStreamWritesABareNameAndCreatesMissingFolders() throws Exception {
        File bare = new File("io-utils-test.txt");
        try {
            assertEquals("quotes", writeAndRead(bare.getPath()));
        } finally {
            // The bare-name file lands outside the temporary folder, so it is removed here even
            // when the assertion fails.
            bare.delete();
        }
        assertEquals("quotes", writeAndRead(folder.getRoot() + "/jalbevia/apk/update.apk"));
    }
}
