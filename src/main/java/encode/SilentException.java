/*
 * Abstract checked exception whose final fillInStackTrace returns null without capturing frames,
 * so creating one skips the stack walk; subclasses share the isStackTrace flag and the empty
 * NO_TRACE array.
 */
package encode;

public abstract class SilentException extends Exception {
	  public static final boolean isStackTrace =
	      System.getProperty("surefire.test.class.path") != null;
	  public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];

	  public SilentException() {
	  }

	  public SilentException(Throwable cause) {
	    super(cause);
	  }

	  @SuppressWarnings("sync-override")
	  @Override
	  public final synchronized Throwable fillInStackTrace() {
	    return null;
	  }

	}
