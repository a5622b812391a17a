package myApp;

/**
 * A touch or key button that holds turbo speed only while it is pressed.
 */
final class TurboButton extends TouchButton {

    private final SnakeBoard board;

    TurboButton(SnakeBoard board, final int x, final int y, final int size) {
        super(x, y, size);
        this.board = board;
    }

    /**
     * The press marks the button as selected, and update() then keeps the turbo move delay instead
     * of the level speed.
     */
    public final void press() {

        selected = true;

        // speed up
        SnakeBoard.startTurbo(board);

    }

    public final void release() {

        selected = false;

        // this is triggered when the key or button is released
        SnakeBoard.stopTurbo(board);
    }
}
