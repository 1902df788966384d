/*
 * Periodic job that OfferWallCache.scheduleRefresh puts on its executor. It refetches the ad
 * offers and the task offers, each only when that list is empty or more than 600000 ms old.
 */
package com.bridatra.android.screenlock.session;

class OfferRefreshTask implements Runnable {
    final OfferWallCache owner;

    OfferRefreshTask(OfferWallCache owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Each fetch method runs the same expiry test again while holding the cache's lock.
            if (owner.isExpired(owner.adOffers, owner.adOffersFetchedAt, 600000L)) {
                owner.fetchAdOffers();
            }
            if (owner.isExpired(owner.taskOffers, owner.taskOffersFetchedAt, 600000L)) {
                owner.fetchTaskOffers();
            }
        } catch (Throwable e) {
            // 什么都不做，防止申请资源失败时线程停止
        }
    }
}
