/*
 * Builds a zip in memory and checks where ZipExtractor writes each entry when the archive is named
 * pack.v2.zip. Entries under pack/ and voice/ keep their paths, and a top-level image/ entry lands
 * under pack/image/. A ../evil/ entry must create nothing outside the output folder.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments come in name/text pairs; a null text gives an empty entry, which is how the
     * directory entries ending in / are made, and an odd count throws an index error.
     */
    private static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                if (namesAndTexts[i + 1] != null) out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void routesPackVoiceAndImageEntriesAndSkipsEscapes() throws Exception {
        String out = tmp.getRoot().getPath() + "/";
        byte[] data = zip("pack/", null, "voice/", null, "pack/image/", null,
                "pack/words.db", "db", "voice/a.mp3", "mp3", "image/x.png", "png",
                "../evil/", null);
        new ZipExtractor(new ByteArrayInputStream(data), out, "pack.v2.zip").extract();
        assertEquals("db", read(out + "pack/words.db"));
        assertEquals("mp3", read(out + "voice/a.mp3"));
        assertEquals("png", read(out + "pack/image/x.png"));
        // The output folder is the temp root, so an entry escaping through .. would appear in the
        // root's parent.
        assertFalse(new File(tmp.getRoot().getParentFile(), "evil").exists());
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }
}
