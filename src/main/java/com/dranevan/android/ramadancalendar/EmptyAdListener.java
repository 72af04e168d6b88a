package com.dranevan.android.ramadancalendar;

import p1.a_2;

/**
 * Overrides f with an empty body, so that callback has no effect.
 */
public final class EmptyAdListener
        extends a_2 {
    @Override
    public final void f() {
    }
}
