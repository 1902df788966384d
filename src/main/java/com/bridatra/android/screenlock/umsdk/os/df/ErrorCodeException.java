/*
 * Checked exception that carries an integer error code with its message. Only the formatting
 * constructor sets the code; every other constructor leaves getErrCode returning 0.
 */
package com.bridatra.android.screenlock.umsdk.os.df;

/**
 * 错误代码型异常
 */
public class ErrorCodeException extends Exception {

  private int errorCode;

  public ErrorCodeException() {
    super();
  }

  public ErrorCodeException(int errorCode, String message, Object... args) {
    // The message is the format pattern, so a malformed pattern makes the constructor throw
    // IllegalFormatException.
    super(String.format(message, args));
    this.errorCode = errorCode;
  }

  public ErrorCodeException(String message) {
    super(message);
  }

  public ErrorCodeException(String message, Throwable cause) {
    super(message, cause);
  }

  public ErrorCodeException(Throwable cause) {
    super(cause);
  }

  /**
   * @return 错误代码
   */
  public int getErrCode() {
    return errorCode;
  }
}
