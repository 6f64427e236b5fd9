/*
 * Checked exception that can carry a message or a cause and adds no state.
 */
package encode;

public final class EncodeException extends Exception {

  public EncodeException() {
  }
  
  public EncodeException(String message) {
    super(message);
  }
  
  public EncodeException(Throwable cause) {
    super(cause);
  }

}
