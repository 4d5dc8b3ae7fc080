// Stand-in for the ads SDK's reward type: an ad service is not rebuilt.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
