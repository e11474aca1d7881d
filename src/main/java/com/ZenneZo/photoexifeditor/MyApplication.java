package com.ZenneZo.photoexifeditor;

import b.n.b_2;

/** MyApplication class is the application class of the app.
 * All start-up behaviour comes from its superclass.
 */
public class MyApplication extends b_2 {
}
