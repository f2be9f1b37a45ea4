package unnamed;

/** The default (empty) lifecycle callbacks that AdsUtils' observer forwards to. */
public final class a10 {
    private a10() {
    }

    public static void a(b10 observer, cb1 owner) {
    }

    public static void c(b10 observer, cb1 owner) {
    }

    public static void d(b10 observer, cb1 owner) {
    }

    public static void e(b10 observer, cb1 owner) {
    }

    public static void f(b10 observer, cb1 owner) {
    }
}
