/*
 * Maps each key to a file named by the key's hashCode, and keeps one manager per cache directory
 * so that all callers share one lock. Every put turns its value into bytes (UTF-8 text, Java
 * serialization or PNG) and goes through write, which puts the deadline line first. Every get goes
 * through read, which checks and strips that line before decoding. Nothing here throws: failures
 * give null or leave no entry.
 */
package com.galvovex.jingjiribao.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 键值缓存：每个键一个文件，存于应用缓存目录下的 ACache 文件夹。
 * 文件首行是过期时刻（毫秒，-1 为永不过期），其后是数据；过期的条目读取时删除并返回 null。
 */
public class CacheManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Keyed by the absolute directory path and guarded by the static synchronized getInstance.
     */
    private static final Map<String, CacheManager> instances = new HashMap<>();
    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        CacheManager manager = instances.get(dir.getAbsolutePath());
        if (manager == null) {
            manager = new CacheManager(dir);
            instances.put(dir.getAbsolutePath(), manager);
        }
        return manager;
    }

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * @param saveTime 保存秒数，-1 为永久
     */
    public void put(String key, String value, int saveTime) {
        write(key, value.getBytes(UTF8), saveTime);
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // If serialization fails, nothing is stored and any earlier entry for the key is kept.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            return;
        }
        // Objects are always stored with no expiry.
        write(key, bytes.toByteArray(), -1);
    }

    public void put(String key, Bitmap bitmap) {
        put(key, bitmap, -1);
    }

    /**
     * @param saveTime 保存秒数，-1 为永久
     */
    public void put(String key, Bitmap bitmap, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, bytes.toByteArray(), saveTime);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = read(key);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public boolean remove(String key) {
        // Returns false when the entry was absent.
        return file(key).delete();
    }

    /**
     * 清空全部条目（设置页的清除缓存）
     */
    public void clear() {
        // Deletes only the top-level files, which is where write puts every entry.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File file(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data, int saveTime) {
        // The 1000L makes the multiplication long, since 3,000,000 seconds would overflow an int;
        // saveTime 60 stored at time T gives T + 60000.
        long deadline = saveTime < 0 ? -1 : System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((deadline + "\n").getBytes(UTF8));
            out.write(data);
        } catch (IOException e) {
            // A failed write removes the partial file so that no half-written entry is read later.
            file(key).delete();
        }
    }

    private synchronized byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] all = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < all.length) {
                int r = in.read(all, n, all.length - n);
                if (r < 0) break;
                n += r;
            }
        } catch (IOException e) {
            return null;
        }
        int newline = 0;
        while (newline < all.length && all[newline] != '\n') newline++;
        long deadline;
        try {
            // The header runs up to the first newline; with no newline, the whole file is parsed
            // as the header, and a header that does not parse returns null but leaves the file in
            // place.
            deadline = Long.parseLong(new String(all, 0, newline, UTF8));
        } catch (NumberFormatException e) {
            return null;
        }
        // Only non-negative deadlines expire, and an expired entry is deleted on this read.
        if (deadline >= 0 && System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        // For example, "-1", a newline and "abc" make 6 bytes with the newline at index 2, so data
        // is 3 bytes copied from index 3; with no newline, the max and min give an empty array.
        byte[] data = new byte[Math.max(0, all.length - newline - 1)];
        System.arraycopy(all, Math.min(all.length, newline + 1), data, 0, data.length);
        return data;
    }
}
