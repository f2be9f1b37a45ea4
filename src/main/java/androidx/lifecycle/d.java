package androidx.lifecycle;

import unnamed.b10;

/** AdsUtils' minified Lifecycle: a(observer) adds the observer. */
public abstract class d {
    public abstract void a(b10 observer);
}
