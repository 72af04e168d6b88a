/*
 * Immutable name/value pair with value equality and a "Header[name=…,value=…]" string form.
 */
package com.google.android.gms.internal.ads;

import android.text.TextUtils;

public final class o00 {
    public final String a;
    public final String b;

    public o00(String name, String value) {
        this.a = name;
        this.b = value;
    }

    public final String a() {
        return this.a;
    }

    public final String b() {
        return this.b;
    }

    @Override
    public final boolean equals(Object ob) {
        if (this == ob) {
            return true;
        }
        if (ob == null || o00.class != ob.getClass()) {
            return false;
        }
        o00 that = (o00) ob;
        if (TextUtils.equals(this.a, that.a) && TextUtils.equals(this.b, that.b)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal pairs give equal hashes. For name "a" and value "b", the result is 97·31 + 98 =
        // 3105.
        return (this.a.hashCode() * 31) + this.b.hashCode();
    }

    @Override
    public final String toString() {
        return "Header[name=" + this.a + ",value=" + this.b + "]";
    }
}
