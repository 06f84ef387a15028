package g.c.b.a.a;

/**
 * Stand-in for the obfuscated play-services interstitial ad. Ad services are not rebuilt here: b()
 * loads at once with no network, a() answers whether it is loaded, and f() only records the show.
 */
public class i_2 {
    public boolean loaded = false;
    public int shows = 0;

    public void b() {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void f() {
        shows++;
    }
}
