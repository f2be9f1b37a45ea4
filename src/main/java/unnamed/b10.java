package unnamed;

/** AdsUtils' minified DefaultLifecycleObserver: onCreate b, onStart c, onResume d, onDestroy f, onPause g, onStop h. */
public interface b10 {
    void b(cb1 owner);

    void c(cb1 owner);

    void d(cb1 owner);

    void f(cb1 owner);

    void g(cb1 owner);

    void h(cb1 owner);
}
