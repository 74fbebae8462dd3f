/*
 * An IOException subclass that carries only a message.
 */
package unnamed;

import java.io.IOException;

public final class CarLocatorException
        extends IOException {

    private static final long serialVersionUID = 1L;

    public CarLocatorException(String message) {
        super(message);
    }

}
