package myApp;

import javax.microedition.lcdui.Graphics;

import unnamed.GameBase;

/**
 * Pulse effect
 */
public abstract class PulseEffect extends GameBase {

    /**
     * Reference to the Board we are displaying
     */
    private SnakeBoard board;

    /**
     * Grid row the pulse center is located at
     */
    private int row;

    /**
     * Grid column the pulse center is located at
     */
    private int col;

    /**
     * Tick counter
     */
    private int tick;

    /**
     * Effect duration (ticks)
     */
    private int duration;

    /**
     * Creates a pulse effect, initializes focus position
     *
     * @param board Reference to the board object we are changing
     * @param newSeed not used
     */
    public PulseEffect(SnakeBoard board, int newSeed, int Row, int Column)
    {
        this.board = board;
        row = Row;
        col = Column;
        return;
    }

    /**
     * Resets the animation counters
     */
    public final void reset() {

        // reset counters
        tick = 0;
        duration = 30;

        return;
    }

    @Override
    public final void paint(Graphics g) {
        board.paint(g);
        return;
    }

    /**
     * Called when the animation ends
     */
    public abstract void onDone();

    @Override
    public final void update()
    {
        tick++;

        // Toggles every 3 ticks: ticks 1-2 give 0, 3-5 give 1, 6-8 give 0, so the cross and the
        // diagonals blink in opposite phases.
        int pulse = tick / 3;
        pulse %= 2;
        board.grid[row][col] = pulse;
        // Neighbours are bounds-checked so a center on the grid edge only paints the cells that
        // exist; the center itself must be inside the grid.
        if ((col + 1) < board.grid[0].length) board.grid[row][col + 1] = pulse;
        if ((col - 1) >= 0) board.grid[row][col - 1] = pulse;
        if ((row + 1) < board.grid.length) board.grid[row + 1][col] = pulse;
        if ((row - 1) >= 0) board.grid[row - 1][col] = pulse;
        if ((row > 0) && (col > 0)) board.grid[row - 1][col - 1] = 1 - pulse;
        if (((row + 1) < board.grid.length) && (col > 0)) board.grid[row + 1][col - 1] = 1 - pulse;
        if ((row > 0) && ((col + 1) < board.grid[0].length)) board.grid[row - 1][col + 1] = 1 - pulse;
        if (((row + 1) < board.grid.length) && ((col + 1) < board.grid[0].length))  board.grid[row + 1][col + 1] = 1 - pulse;

        // check end of animation
        if (tick == duration)
        {
            onDone();
            return;
        }

        // repaint
        canvas.repaint();

        return;
    }
}
