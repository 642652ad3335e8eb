/*
 * Runnable that starts a rewarded ad load from the context, ad unit id, request and callback it
 * captures when constructed. run builds an rd0 from the context and ad unit id, then passes it the
 * converted request and the callback.
 */
package ads.reward;

import android.content.Context;

import com.google.android.gms.internal.ads.da0;
import com.google.android.gms.internal.ads.rd0;

import ads.AdRequest;

public final class RewardedAdLoadTask implements Runnable {

  public final Context context;
  public final String adUnitId;
  public final AdRequest request;
  public final RewardedLoadCallback callback;

  public RewardedAdLoadTask(Context context, String adUnitId, AdRequest adRequest, RewardedLoadCallback callback) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.request = adRequest;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // An IllegalStateException thrown while converting the request or starting the load goes, with
    // a fixed label, to da0.c(context) rather than escaping run. Any other exception still
    // propagates.
    try {
      new rd0(context, adUnitId).d(request.toInternalRequest(), callback);
    } catch (IllegalStateException e) {
      da0.c(context).a(e, "RewardedInterstitialAd.load");
    }
  }

}
