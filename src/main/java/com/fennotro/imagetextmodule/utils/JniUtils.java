/*
 * Exposes two static native methods whose code lives in native-lib-imagetext.
 */
package com.fennotro.imagetextmodule.utils;

import android.content.Context;

public class JniUtils
{

    static
    {
        // The library loads once, when the class is first initialised, before any native method
        // can be called.
        System.loadLibrary("native-lib-imagetext");
    }

    public static native byte[] encodeBytesJNI(byte[] fontBytes);

    public static native byte[] decryptResByNameJNI(Context context, String filename);
}
