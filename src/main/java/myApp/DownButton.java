package myApp;

/**
 * Turns the snake down and shows the pressed icon until it is released.
 */
final class DownButton extends TouchButton {

    private final SnakeBoard board;

    DownButton(SnakeBoard board, final int x, final int y, final int size) {
        super(x, y, size);
        this.board = board;
    }

    /**
     * The icon is drawn pressed until release(), even if the turn was refused because it would
     * reverse.
     */
    public final void press() {
        // this is triggered when the key or button is pressed
        selected = true;
        
        // down
        SnakeBoard.turnDown(board);

    }

    public final void release() {
        // this is triggered when the key or button is released
        selected = false;
    }
}
