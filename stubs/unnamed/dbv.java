// Stand-in for the BottomBar library (not served): hears which tab was chosen.
package unnamed;

public interface dbv {
    void a(int tabId);
}
