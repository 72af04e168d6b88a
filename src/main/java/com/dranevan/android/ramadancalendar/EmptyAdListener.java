/*
 * Ad listener whose overridden method f has an empty body.
 */
package com.dranevan.android.ramadancalendar;

import com.google.android.gms.ads.AdListener;

public final class EmptyAdListener
        extends AdListener {
    @Override
    public final void f() {
    }
}
