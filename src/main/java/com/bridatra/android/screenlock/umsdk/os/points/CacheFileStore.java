/*
 * Stores one encrypted line per cache file, preferring a copy under the given external directory
 * and falling back to the app's private file area. readCache decrypts the first line with the key
 * and calls writeCache to copy the value out again when it came from the private copy or storage
 * was not mounted; writeCache encrypts the value and writes it. Both methods are static
 * synchronized on the class, so a read and its nested write-back never interleave with another
 * caller's. Every failure yields null or false rather than an exception.
 */
package com.bridatra.android.screenlock.umsdk.os.points;

import android.content.Context;

import com.bridatra.android.screenlock.umsdk.libs.util.StringUtils;
import com.bridatra.android.screenlock.umsdk.libs.core.system.ExternalStorage;
import com.bridatra.android.screenlock.umsdk.libs.b.a.CryptoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class CacheFileStore {
    /**
     * Returns the trimmed, decrypted first line, or null when the context, file name or key is
     * missing, no file exists, the line is blank, or decryption or I/O throws.
     */
    static synchronized String readCache(Context context, String dirPath, String fileName, String key) {
        if (context == null || StringUtils.isAnyBlank(fileName)
                || StringUtils.isAnyBlank(key)) {
            return null;
        }
        // The value is written back unless it was read from the external copy
        boolean needsRewrite = true;
        File file = null;
        // With storage mounted the external copy wins; if it is absent the private file is used,
        // and needsRewrite stays true so the value gets copied out.
        if (ExternalStorage.isMounted()) {
            file = new File(dirPath + "/" + fileName);
            if (!file.exists()) {
                file = context.getFileStreamPath(fileName);
            } else {
                needsRewrite = false;
            }
        }
        // Reached only when storage is not mounted; the private file is then the only candidate.
        if (file == null) {
            file = context.getFileStreamPath(fileName);
        }
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            if (file == null || !file.exists()) {
                return null;
            }
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            // Only the first line is read, matching writeCache, which writes the ciphertext with
            // no line break.
            String line = reader.readLine();
            if (StringUtils.isAnyBlank(line)) {
                return null;
            }
            String value = StringUtils.trimOrNull(CryptoUtils.decrypt(line, key));
            // The nested writeCache call may run while this lock is held because both methods lock
            // the same reentrant class monitor; its result is ignored, so a failed copy still
            // returns the value.
            if (needsRewrite) {
                writeCache(context, dirPath, fileName, value, key);
            }
            return value;
        } catch (Throwable e) {
            return null;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Returns true only when the ciphertext was written; a blank value or file name, an empty
     * encryption result, or any I/O error gives false.
     */
    static synchronized boolean writeCache(Context context, String dirPath, String fileName, String value, String key) {
        if (context == null || StringUtils.isAnyBlank(value)
                || StringUtils.isAnyBlank(fileName)
                || StringUtils.isAnyBlank(fileName)) {
            return false;
        }
        FileWriter fileWriter = null;
        BufferedWriter writer = null;
        try {
            String encrypted = CryptoUtils.encrypt(value, key);
            if (encrypted == null || "".equals(encrypted.trim())) {
                return false;
            }
            File file;
            // When external storage is writable the directory is created as needed and the file is
            // replaced in full, since FileWriter truncates it.
            if (ExternalStorage.isWritable(context)) {
                new File(dirPath).mkdirs();
                file = new File(dirPath + "/" + fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
            } else {
                file = context.getFileStreamPath(fileName);
                // An existing private copy is never overwritten
                if (file.exists()) {
                    return false;
                }
            }
            if (file == null) {
                return false;
            }
            try {
                fileWriter = new FileWriter(file);
                writer = new BufferedWriter(fileWriter);
                writer.write(encrypted);
                writer.flush();
                return true;
            } catch (Throwable e) {
                return false;
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (Throwable e) {
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
            return false;
        }
    }
}
