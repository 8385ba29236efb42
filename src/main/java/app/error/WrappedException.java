package app.error;

/**
 * Unchecked exception that carries a checked cause through code that cannot declare it.
 */
public class WrappedException extends RuntimeException {

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
