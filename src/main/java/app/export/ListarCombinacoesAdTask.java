package app.export;

import com.quanora.superloto.Activity_Listar_Combinacoes;

/**
 * Shows the interstitial only when it is non-null and isLoaded() returns true.
 */
public class ListarCombinacoesAdTask implements Runnable {

    public final Activity_Listar_Combinacoes activity;

    public ListarCombinacoesAdTask(Activity_Listar_Combinacoes activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
