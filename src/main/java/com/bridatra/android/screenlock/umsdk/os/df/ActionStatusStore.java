/*
 * Singleton keeping the latest status, install state and progress for each package key, in three
 * separate maps. Each setter replaces the previous value for its key. All setters lock the same
 * instance, so writers on different threads do not interleave.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

import java.util.HashMap;
import java.util.Map;

/**
 * The last action state of each app package: its status, whether it is installed, and its
 * download progress.
 */
class ActionStatusStore {
  private static ActionStatusStore instance;
  private final Map<String, Integer> statuses = new HashMap<String, Integer>();
  private final Map<String, Integer> installStates = new HashMap<String, Integer>();
  private final Map<String, Integer> progresses = new HashMap<String, Integer>();

  static synchronized ActionStatusStore getInstance() {
    if (instance == null) {
      instance = new ActionStatusStore();
    }
    return instance;
  }

  /** One key a package, whatever case or spaces it came with. */
  String resolveKey(String pkgname) {
    // Normalises a name, so " Com.Example.App " becomes "com.example.app". Every null name maps to
    // the same "" entry.
    return pkgname == null ? "" : pkgname.trim().toLowerCase();
  }

  /**
   * The setters take a key that has already been resolved. Passing a raw package name skips the
   * normalisation and can create a second entry for the same package.
   */
  synchronized void setStatus(String key, int state) {
    statuses.put(key, state);
  }

  synchronized void setInstallState(String key, int state) {
    installStates.put(key, state);
  }

  synchronized void setProgress(String key, int progress) {
    progresses.put(key, progress);
  }
}
