package myApp;

/**
 * Opens the pause menu. It has no pressed state, so it never stays selected.
 */
final class MenuButton extends TouchButton {

    private final SnakeBoard board;

    MenuButton(SnakeBoard board, final int x, final int y, final int size) {
        super(x, y, size);
        this.board = board;
    }

    public final void press() {
        // show the menu
        SnakeBoard.getMenu(board).show();
    }

    public final void release() {
        // this is triggered when the key or button is released
    }
}
