/*
 * Reads a whole file into a String and writes byte arrays or strings to files, reporting failure
 * by returning null or false instead of throwing.
 */
package com.xiaomi.ad.common.io;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class a_2 {

    public static String a(File file) {
        if (file == null) {
            return null;
        }
        String contents = null;
        FileInputStream is = null;
        try {
            try {
                is = new FileInputStream(file);
                // The buffer is sized from available() and filled by one read call, then decoded
                // with the platform default charset; any IOException leaves contents null.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                contents = new String(buffer);
            } finally {
                b_2.a(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contents;
    }

    public static boolean a(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            // Opening the stream creates or truncates the file; on any exception the file is
            // deleted so no partly written file remains, and false is returned.
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            return true;
        } catch (Exception e) {
            MLog.e("FileUtils", "saveBytesToFile exception", e);
            if (file.exists()) {
                file.delete();
            }
        } finally {
            b_2.a(fos);
        }
        return false;
    }

    public static boolean a(String text, File file) {
        if (text == null) {
            return false;
        }

        // Encodes the text with the platform default charset, then delegates to the byte overload.
        return a(text.getBytes(), file);
    }
}
