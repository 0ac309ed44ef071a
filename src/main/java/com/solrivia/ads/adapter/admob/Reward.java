/*
 * Reward item given to the rewarded callback. It always reports an amount of 1 and a fixed type.
 */
package com.solrivia.ads.adapter.admob;

import com.google.android.gms.ads.rewarded.RewardItem;

class Reward implements RewardItem {
  final RewardedAdWrapper wrapper;

  Reward(final RewardedAdWrapper wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public String getType() {
    return "";
  }

  @Override
  public int getAmount() {
    return 1;
  }
}
