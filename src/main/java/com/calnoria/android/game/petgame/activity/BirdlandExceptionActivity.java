/*
 * Subclass of ExceptionActivity whose five overrides all return fixed values: a returns false, and
 * b through e return null.
 */
package com.calnoria.android.game.petgame.activity;

import com.firegnom.rat.ExceptionActivity;

public class BirdlandExceptionActivity extends ExceptionActivity {

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return null;
    }

}
