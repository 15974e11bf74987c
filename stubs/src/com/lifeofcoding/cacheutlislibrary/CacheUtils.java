// Stand-in for com.lifeofcoding.cacheutlislibrary.CacheUtils (CacheUtilsLibrary, not served by any
// registry): only the members this app calls.
package com.lifeofcoding.cacheutlislibrary;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * Stores objects as JSON (Gson), one file per name in the app's cache dir.
 */
public class CacheUtils {
    private static final String TAG = "CacheUtils";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson gson = new Gson();
    private static File baseDir;

    public static void configureCache(Context context) {
        baseDir = context.getCacheDir();
    }

    public static void writeObjectFile(String fileName, Object object) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(baseDir, fileName)), UTF_8)) {
            gson.toJson(object, writer);
        } catch (IOException e) {
            Log.e(TAG, "write " + fileName, e);
        }
    }

    /**
     * Returns null when there is no file of that name.
     */
    public static Object readObjectFile(String fileName, Type type) {
        File file = new File(baseDir, fileName);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            Log.e(TAG, "read " + fileName, e);
            return null;
        }
    }

    public static void deleteFile(String fileName) {
        new File(baseDir, fileName).delete();
    }
}
