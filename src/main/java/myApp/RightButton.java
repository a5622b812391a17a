package myApp;

/**
 * Turns the snake right and shows the pressed icon until it is released.
 */
final class RightButton extends TouchButton {

    private final SnakeBoard board;

    RightButton(SnakeBoard board, final int x, final int y, final int size) {
        super(x, y, size);
        this.board = board;
    }

    public final void press() {
        // this is triggered when the key or button is pressed
        selected = true;

        // right
        SnakeBoard.turnRight(board);
    }

    public final void release() {
        // this is triggered when the key or button is released
        selected = false;
    }
}
