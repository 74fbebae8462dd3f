// Stand-in for the ad library's hook before navigation (ads are not rebuilt here): does nothing.
package unnamed;

public class NavigationSetup {
    public static void prepare() {
    }
}
