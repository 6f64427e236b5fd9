/*
 * Keeps one preallocated instance with an empty stack trace, which both getFormatInstance methods
 * hand out, ignoring any cause, unless isStackTrace is set; in that case each call builds a fresh
 * exception.
 */
package encode;

public final class SilentFormatException extends SilentException {

  public static final SilentFormatException INSTANCE = new SilentFormatException();

  static {
    INSTANCE.setStackTrace(NO_TRACE);
  }

  public SilentFormatException() {
  }


  public static SilentFormatException getFormatInstance() {
    return isStackTrace ? new SilentFormatException() : INSTANCE;
  }

  public static SilentFormatException getFormatInstance(Throwable cause) {
    return isStackTrace ? new SilentFormatException(cause) : INSTANCE;
  }

  public SilentFormatException(Throwable cause) {
    super(cause);
  }

}
