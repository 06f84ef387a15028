/*
 * All state sits in two public fields that callers may read directly.
 */
package g.c.b.a.a;

/**
 * Stand-in for the obfuscated play-services interstitial ad. Ad services are not rebuilt here:
 * loadAd() loads at once with no network, isLoaded() answers whether it is loaded, and show() only
 * records the show.
 */
public class InterstitialAd {
    public boolean loaded = false;
    public int shows = 0;

    public void loadAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        shows++;
    }
}
