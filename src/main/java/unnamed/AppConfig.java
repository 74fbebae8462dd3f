/*
 * Single shared instance of fixed app values, such as the support contact address.
 */
package unnamed;

/**
 * Fixed settings of the app.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public final String supportEmail = "support@solvelix.com";

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
