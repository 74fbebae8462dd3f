/*
 * Fixed build switches parsed from string literals: premium off, debug on, beta off.
 */
package unnamed;

public final class BuildFlags {

    public static final boolean IS_PREMIUM = Boolean
            .parseBoolean("false");
    public static final boolean IS_DEBUG = Boolean
            .parseBoolean("true");
    public static final boolean IS_BETA = Boolean
            .parseBoolean("false");

}
