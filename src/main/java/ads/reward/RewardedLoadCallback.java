/*
 * Binds AdLoadCallback to RewardedInterstitialAd; RewardedAdLoadTask takes callbacks of this type.
 */
package ads.reward;

import ads.AdLoadCallback;

public abstract class RewardedLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {

}
