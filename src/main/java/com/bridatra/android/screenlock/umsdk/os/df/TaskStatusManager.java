/*
 * Singleton keeping four status ints per ad id in one array. The setter writes the array and the
 * getters read one slot of it by position.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import android.util.SparseArray;

/**
 * The task and reward states of each ad, as the ad network reports them: 1 done, 0 not.
 */
class TaskStatusManager {
  private static TaskStatusManager instance;
  /** main task, main reward, extra task, extra reward */
  private final SparseArray<int[]> statuses = new SparseArray<int[]>();

  static synchronized TaskStatusManager getInstance() {
    if (instance == null) {
      instance = new TaskStatusManager();
    }
    return instance;
  }

  synchronized void setStatuses(int adId, int mainTask, int mainReward, int extraTask,
      int extraReward) {
    // Replaces all four values with a new array under the lock, so a reader never sees a mix of
    // old and new values. After setStatuses(7,1,0,0,0), getMainTaskStatus(7) gives 1 and
    // getExtraTaskStatus(7) gives 0.
    statuses.put(adId, new int[] {mainTask, mainReward, extraTask, extraReward});
  }

  private synchronized int get(int adId, int index) {
    int[] status = statuses.get(adId);
    // An unknown ad id reads as 0 in every slot, which is the same value as "not done". Only the
    // indices 0 to 3, used by the getters below, are valid.
    return status == null ? 0 : status[index];
  }

  int getMainTaskStatus(int adId) {
    return get(adId, 0);
  }

  int getMainRewardStatus(int adId) {
    return get(adId, 1);
  }

  int getExtraTaskStatus(int adId) {
    return get(adId, 2);
  }

  int getExtraRewardStatus(int adId) {
    return get(adId, 3);
  }
}
