/*
 * Singleton list of DiyAppNotify listeners. Callers read the list through getListeners and report
 * to each listener themselves.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The DiyAppNotify listeners that download and install states are reported to.
 */
class NotifyRegistry {
  private static NotifyRegistry instance;
  private final List<DiyAppNotify> listeners = new CopyOnWriteArrayList<DiyAppNotify>();

  static synchronized NotifyRegistry getInstance() {
    if (instance == null) {
      instance = new NotifyRegistry();
    }
    return instance;
  }

  void register(DiyAppNotify listener) {
    // Null is ignored, and so is a listener already present by equals. In single-threaded use,
    // each listener therefore appears once.
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  void unregister(DiyAppNotify listener) {
    listeners.remove(listener);
  }

  List<DiyAppNotify> getListeners() {
    // Returns the live list, not a copy. Iterating over it walks a snapshot, because the list is
    // copy-on-write, but add or remove calls made through it change the registry.
    return listeners;
  }
}
