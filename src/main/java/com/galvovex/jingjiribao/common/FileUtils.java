/*
 * Static helpers around the app's directories: three paths fixed when the class loads, UTF-8 text
 * reading and writing, stream saving, template zip extraction and cache sizing. All copying goes
 * through copy with an 8 KB buffer, which leaves closing the streams to the callers. Apart from
 * readStream, failures are logged and turned into null, false, -1 or a deleted file instead of
 * being thrown.
 */
package com.galvovex.jingjiribao.common;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.galvovex.jingjiribao.R;
import com.galvovex.jingjiribao.ReaderApplication;
import com.galvovex.jingjiribao.util.CommonUtils;
import com.galvovex.jingjiribao.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具：应用用到的目录，文本文件读写，下载内容的保存，新闻模板包的解压，缓存大小。
 * 模板解压到应用文件目录（basePath）下的 FounderReader/localClientTemplate，模板包 localTemplate.zip 放在 templateDir。
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /** 应用内部文件目录 */
    public static String basePath = ReaderApplication.getInstace().getFilesDir().getPath();
    /** 外部存储上的应用目录 */
    public static String externalDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "Northwind"
            + File.separator + ReaderApplication.getInstace().getString(R.string.app_name_en);
    /** 下载目录：有写外部存储的权限时在外部存储上，否则在缓存目录 */
    public static String templateDir = CommonUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ? externalDir : getCacheDir();

    static {
        // Static fields are initialised in source order, so templateDir is set before this block
        // runs. It is chosen once from the permission when the class loads and does not move if
        // the permission is granted later. ReaderApplication's instance must already exist at that
        // point.
        new File(templateDir).mkdirs();
    }

    public static String getCacheDir() {
        return getCacheDir(ReaderApplication.getInstace());
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getPath();
    }

    public static String getTemplatePath() {
        return templateDir + File.separator + "localTemplate.zip";
    }

    /**
     * base 下 dir 目录里名为 name 的文件
     */
    public static File getFile(Context context, String dir, String name, String base) {
        // This only joins strings and creates nothing on disk; a relative base gives a relative
        // File.
        return new File(base + File.separator + dir, name);
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String readFile(File file) {
        try {
            // Any IOException, including a missing file, gives null.
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            Logger.error(TAG, "readFile " + file + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 读出整个流（UTF-8）并关闭它
     */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            copy(in, bytes);
        } finally {
            in.close();
        }
        // The stream is closed in finally even when copy throws, and the collected bytes are then
        // decoded as UTF-8.
        return bytes.toString("UTF-8");
    }

    /**
     * 把文本写入 path（append 为 true 时接在原内容之后），成功返回 true
     */
    public static boolean writeFile(String content, String path, boolean append) {
        File file = new File(path);
        // The parent directories are created first so that a new path can be written.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "writeFile " + path + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * 把流存为文件；相对路径存到下载目录 templateDir
     */
    public static File saveToFile(String path, InputStream in) {
        // An absolute path is used as given; a relative one such as a/b.zip becomes
        // templateDir/a/b.zip.
        return save(new File(path).isAbsolute() ? new File(path) : new File(templateDir, path), in);
    }

    /**
     * 把流存到外部存储的 images 目录（保存图片）
     */
    public static File saveToExternalFile(String name, InputStream in) {
        return save(new File(externalDir + File.separator + "images", name), in);
    }

    private static File save(File file, InputStream in) {
        // On failure the partial file is deleted but the File is still returned, so callers test
        // exists() for success; the input stream is not closed here.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            Logger.error(TAG, "save " + file + ": " + e.getMessage());
            file.delete();
        }
        return file;
    }

    /**
     * 解压模板包 zipPath 到 context 的文件目录下的 FounderReader/localClientTemplate；
     * fontStream 非空表示应用自带了字体，包里的 .ttf 就不再解出。成功返回 code，失败返回 -1。
     */
    public static int unzipTemplate(Context context, String zipPath, int code, InputStream fontStream) {
        File target = new File(context.getFilesDir(), "FounderReader" + File.separator + "localClientTemplate");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(target, entry.getName());
                // Canonical paths resolve ".." and links, so an entry that would land outside
                // target, or on target itself, is skipped, and so is every .ttf entry when
                // fontStream is given.
                if (!file.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)
                        || (fontStream != null && entry.getName().endsWith(".ttf"))) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        // Reads from a ZipInputStream stop at the end of the current entry, so
                        // copy writes exactly that entry and the zip stays open for the next one.
                        copy(zip, out);
                    }
                }
            }
            return code;
        } catch (IOException e) {
            Logger.error(TAG, "unzipTemplate " + zipPath + ": " + e.getMessage());
            return -1;
        }
    }

    /**
     * 目录下所有文件的字节数
     */
    public static long getCacheSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a non-directory or an unreadable path, which counts as 0
        // bytes.
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getCacheSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * 字节数的可读形式，如 0B、512.0KB、1.5MB
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        // The unit is the floor of log base 1024 of size, capped at GB. For 1536 the ratio is
        // about 1.06, so the unit is 1 and 1536/1024 prints as 1.5KB; 1023 stays 1023.0B.
        int unit = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("0.0").format(size / Math.pow(1024, unit)) + units[unit];
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Reads until -1 and closes neither stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
