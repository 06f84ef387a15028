package app.export;

import com.quanora.superloto.Activity_Sorteios;

/**
 * Calls show() only when the interstitial exists and isLoaded() returns true.
 */
public class SorteiosAdTask implements Runnable{

    public final Activity_Sorteios activity;

    public SorteiosAdTask(Activity_Sorteios activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
