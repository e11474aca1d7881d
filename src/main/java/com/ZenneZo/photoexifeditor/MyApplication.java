package com.ZenneZo.photoexifeditor;

import androidx.multidex.MultiDexApplication;

/** MyApplication class is the application class of the app.
 * All start-up behaviour comes from its superclass.
 */
public class MyApplication extends MultiDexApplication {
}
