// Stand-in for the rat crash-reporting library's ExceptionActivity: a plain activity with the hooks its subclass overrides.
package com.firegnom.rat;

import android.app.Activity;

public abstract class ExceptionActivity extends Activity {
    public abstract boolean a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();
}
