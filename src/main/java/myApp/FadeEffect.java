package myApp;

import javax.microedition.lcdui.Graphics;

import unnamed.GameBase;

/**
 * Fade effect
 */
public abstract class FadeEffect extends GameBase {

    /**
     * Reference to the Board we are displaying
     */
    private SnakeBoard board;

    /**
     * Tick counter
     */
    private int tick;

    /**
     * Effect duration (ticks)
     */
    private int duration;

    /**
     * Copy of the actual Board object
     */
    private int cache[][];

    /**
     * Creates a fade effect
     *
     * @param board Reference to the board object we are changing
     */
    public FadeEffect( final SnakeBoard board )
    {
        this.board = board;
        return;
    }

    /**
     * Resets the animation counters and copies the board grid
     */
    public final void reset() {

        // reset counters
        tick = 0;
        duration = 30;

        // The grid is assumed to be at least 15x15; only that top-left area is cached and
        // restored.
        cache = new int[15][15];

        // copy
        for( int y=0; y<15; y++ )
        {
            for( int x=0; x<15; x++ )
            {
                cache[y][x] = board.grid[y][x];
            }
        }

        return;
    }

    /**
     * Paint writes the cached grid into the board before drawing, so the board shows the faded
     * state while the cache holds it.
     */
    @Override
    public final void paint(Graphics g) {

        // copy back
        for( int y=0; y<15; y++ )
        {
            for( int x=0; x<15; x++ )
            {
                board.grid[y][x] = cache[y][x];
            }
        }

        // paint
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

        // Rings grow by one cell every 3 ticks: at tick 21 phase is 7 and the whole 15x15 area is
        // filled, before duration 30 ends it.
        int phase = tick / 3;

        for( int y=0; y<15; y++ )
        {
            for(int x=0; x<15; x++ )
            {
                // fill the outer rings
                if ((y < phase)||(y > (14-phase))||(x < phase)||(x > (14-phase)))
                {
                    cache[y][x] = 1;
                }
            }
        }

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
