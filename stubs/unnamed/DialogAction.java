// Stand-in for material-dialogs (its served build needs the pre-androidx support library):
// which button was pressed.
package unnamed;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
