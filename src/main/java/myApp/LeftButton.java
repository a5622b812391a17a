package myApp;

/**
 * Turns the snake left and shows the pressed icon until it is released.
 */
final class LeftButton extends TouchButton {

    private final SnakeBoard board;

    LeftButton(SnakeBoard board, final int x, final int y, final int size) {
        super(x, y, size);
        this.board = board;
    }

    public final void press() {
        // this is triggered when the key or button is pressed
        selected = true;

        // left
        SnakeBoard.turnLeft(board);

    }

    public final void release() {
        // this is triggered when the key or button is released
        selected = false;
    }
}
