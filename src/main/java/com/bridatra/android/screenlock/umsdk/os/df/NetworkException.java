/*
 * Checked exception for network failures. The varargs constructor passes message to String.format,
 * so a literal percent sign there must be written as %%.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

/**
 * 网络异常
 */
public class NetworkException extends Exception {

  public NetworkException() {
    super();
  }

  public NetworkException(String message) {
    super(message);
  }

  public NetworkException(String message, Throwable cause) {
    super(message, cause);
  }

  public NetworkException(String message, Object... args) {
    super(String.format(message, args));
  }

  public NetworkException(Throwable cause) {
    super(cause);
  }
}
