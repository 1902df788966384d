package com.bridatra.android.screenlock.umsdk.libs.util;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class FileStore {

    public static Properties loadProperties(Context context, String file) {
        InputStream input = null;
        Properties data = new Properties();
        try {
            input = context.openFileInput(file);
            if (input != null) {
                data.load(input);
            }
        } catch (Throwable ignored) {
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return data;
    }
    
    public static synchronized boolean saveProperties(Context context, Properties data, String file) {
        boolean succeeded = false;
        OutputStream output = null;
        try {
            output = context.openFileOutput(file, Context.MODE_PRIVATE);
            if (output != null) {
                data.store(output, null);
            } else {
                return false;
            }
            succeeded = true;
        } catch (Throwable ignored) {
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return succeeded;
    }

}
