package it.pellabex.rilego.engine.outputbuilders;

/**
 * Raised by an output builder when the document cannot be opened, written or closed.
 */
public class BuilderException extends Exception {

    public BuilderException(String message) {
        super(message);
    }

    public BuilderException(String message, Throwable cause) {
        super(message, cause);
    }
}
