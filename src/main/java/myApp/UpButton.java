package myApp;

/**
 * Turns the snake up and shows the pressed icon until it is released.
 */
final class UpButton extends TouchButton {

    private final SnakeBoard board;

    UpButton(SnakeBoard board, final int x, final int y, final int size) {
        super(x, y, size);
        this.board = board;
    }

    public final void press() {
        // this is triggered when the key or button is pressed
        selected = true;

        // up
        SnakeBoard.turnUp(board);

    }

    public final void release() {
        // this is triggered when the key or button is released
        selected = false;
    }
}
