/*
 * Runs FileUtils against the app's own storage under Robolectric. It unpacks the bundled HTML
 * template and checks the pages the detail screen loads, and unpacks a small hand-made zip to see
 * font entries skipped and a missing zip fail. It also checks writing, appending, directory sizes
 * and size formatting.
 */
package com.galvovex.jingjiribao.common;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void theBundledTemplateUnzipsIntoTheTemplateFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File zip = FileUtils.saveToFile("localTemplate.zip", context.getAssets().open("template/localClientTemplate.zip"));
        // saveToFile writes the asset to the template path, so the unzip below reads exactly that
        // file.
        assertEquals(FileUtils.getTemplatePath(), zip.getPath());

        // unzipTemplate returns the number it was given on success, here 0, and -1 on failure. The
        // second test tells the two apart by passing 7.
        assertEquals(0, FileUtils.unzipTemplate(context, FileUtils.getTemplatePath(), 0, null));
        File template = new File(context.getFilesDir(), "FounderReader/localClientTemplate");
        String page = FileUtils.readFile(new File(template, "news_detail.html"));
        assertTrue(page.contains("'article.js'"));
        assertTrue(page.contains("id=\"doc-content-div\""));
        assertTrue(new File(template, "food_template.html").exists());
        assertTrue(new File(template, "content_template_gift.html").exists());
    }

    @Test
    public void aBundledFontKeepsTheTemplatesFontOutAndABrokenZipFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File zip = new File(context.getCacheDir(), "t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("css/a.css"));
            out.write("p{}".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("fonts/f.ttf"));
            out.write(1);
        }
        // With a font stream supplied, the archive's fonts/ entry is not extracted, while other
        // entries are. The stream is empty and only has to be non-null.
        assertEquals(7, FileUtils.unzipTemplate(context, zip.getPath(), 7, new ByteArrayInputStream(new byte[0])));
        File template = new File(context.getFilesDir(), "FounderReader/localClientTemplate");
        assertEquals("p{}", FileUtils.readFile(new File(template, "css/a.css")));
        assertFalse(new File(template, "fonts/f.ttf").exists());

        // A zip that doesn't exist yields -1.
        assertEquals(-1, FileUtils.unzipTemplate(context, new File(context.getCacheDir(), "none.zip").getPath(), 0, null));
    }

    @Test
    public void textIsWrittenAppendedAndSizesReadable() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a/b/article.js");
        assertTrue(FileUtils.writeFile("var a = 1;", file.getPath(), false));
        assertTrue(FileUtils.writeFile("文", file.getPath(), true));
        assertEquals("var a = 1;文", FileUtils.readFile(file));
        // "var a = 1;" is 10 bytes and "文" is 3 bytes in UTF-8, so the size counted from the
        // grandparent folder a is 13; this shows it sums nested folders.
        assertEquals(13, FileUtils.getCacheSize(file.getParentFile().getParentFile()));

        assertEquals("0B", FileUtils.formatSize(0));
        // 1536 / 1024 = 1.5, shown with one decimal. 2 × 1024 × 1024 bytes shows as "2.0MB", and 0
        // bytes as "0B" with no decimal.
        assertEquals("1.5KB", FileUtils.formatSize(1536));
        assertEquals("2.0MB", FileUtils.formatSize(2 * 1024 * 1024));
    }
}
