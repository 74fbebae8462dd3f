/*
 * Wraps a BottomBar so a caller can run one callback over every tab, in position order from 0 to
 * getTabCount() - 1; with no tabs the callback never runs.
 */
package unnamed;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;

public class BottomBarHelper {
    private final BottomBar bottomBar;

    public BottomBarHelper(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void forEachTab(TabCallback callback) {
        final int tabCount = bottomBar.getTabCount();
        if (tabCount > 0) {
            for (int i = 0; i < tabCount; i++) {
                callback.onTab(bottomBar.getTabAtPosition(i));
            }
        }
    }

    public interface TabCallback {
        void onTab(BottomBarTab tab);
    }
}
