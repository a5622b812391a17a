package myApp;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameBase;
import unnamed.MenuScreen;

/**
 * Snake logic on a 15x15 grid indexed [x][y]: 0 is empty, 1 is a wall or body, 2 is food.
 */
public abstract class SnakeBoard extends GameBase {

    // lives left
    private int lives = 5;
    
    private MenuScreen menu;

    private Image lcdImage;

    private Image tile;

    private Image menuIcon, directionIcon, turboIcon;
    private Image menuIconPressed, directionIconPressed, turboIconPressed;

    // touch
    private TouchButton upButton, downButton, leftButton, rightButton,
          turboButton, menuButton;

    public Vector buttons;

    // the grid
    public int[][] grid;

    // snake body
    private int[] snakeX, snakeY;

    /**
     * A turn that would put the head back on the neck is refused by the turn methods, so the snake
     * cannot reverse into itself, even after two turns between moves.
     */
    private int direction;      // 0=up, 1=down, 2=left, 3=right
    private int length;
    /**
     * frame cycles from 0 to frameLimit-1 and drives the food blink; ticks counts frames up to
     * moveDelay between moves.
     */
    private int frame, frameLimit;
    private int ticks, moveDelay;

    private int score;          // food eaten
    private int speedLevel;     // the current dynamic speed level

    private int levelIndex;     // the current level

    private boolean levelCleared;   // level cleared flag

    // level-clear fade
    private FadeEffect levelFade;

    // saved delay
    private int savedDelay;

    // constructor
    public SnakeBoard() {

        // The fade and the pause menu both point back to this board so they can restart it or show
        // it.
        levelFade = new GameplayState(this, this, this);

        // menu
        String[] items = new String[] {
            "resume",
            "exit"
        };
        menu = new PauseMenu(this,"menu",items,this);

        // Asset size depends on the shorter screen side: 360 assets when it is 360 or more,
        // otherwise 240.
        int assetSize = 240;
        int shortSide = 240;

        if (screenWidth >= screenHeight) {
            shortSide = screenHeight;
        } else {
            shortSide = screenWidth;
        }

        // assets
        if (shortSide >= 360) {
            assetSize = 360;
        } else {
            assetSize = 240;
        }

        // Load failures are swallowed, so a missing image shows up later in paint as a null.
        try {
            lcdImage = loadImage("/" + assetSize + "/" + "lcd.png");
            tile = loadImage("/" + assetSize + "/" + "pixel.png");
            menuIcon = loadImage("/b1.png");
            directionIcon = loadImage("/b2.png");
            turboIcon = loadImage("/b3.png");

            menuIconPressed = loadImage("/b1p.png");
            directionIconPressed = loadImage("/b2p.png");
            turboIconPressed = loadImage("/b3p.png");

        } catch (Exception e) {
        }

        grid = new int[15][15];

        frameLimit = 8;
        moveDelay = 20;

        levelCleared = false;
        levelIndex = 0;

        // Positions are laid out for a 240-wide design and then scaled; for assetSize=360 the up
        // button lands at (105, 427).
        upButton = new UpButton(this, assetSize * 70 / 240, assetSize * 285 / 240, 20);
        downButton = new DownButton(this, assetSize * 70 / 240, assetSize * 365 / 240, 20);
        leftButton = new LeftButton(this, assetSize * 30 / 240, assetSize * 325 / 240, 20);
        rightButton = new RightButton(this, assetSize * 110 / 240, assetSize * 325 / 240, 20);
        turboButton = new TurboButton(this, assetSize * 190 / 240, assetSize * 325 / 240, 26);
        menuButton = new MenuButton(this, assetSize * 140 / 240, assetSize * 275 / 240, 12);

        buttons = new Vector();
        buttons.addElement(upButton);
        buttons.addElement(downButton);
        buttons.addElement(leftButton);
        buttons.addElement(rightButton);
        buttons.addElement(turboButton);
        buttons.addElement(menuButton);

        // load the first level
        loadLevel();
    }

    /**
     * Rebuilds the grid: a border of walls, the level image if there is one, then a 3-long snake
     * heading down from (1,1) to (1,3).
     */
    private void loadLevel() {

        int i,j;
        
        // clean out the board
        for ( i = 0; i < grid.length; i++) {
            // This always uses the length of row 0, so it relies on the grid being square.
            for ( j = 0; j < grid[0].length; j++) {
                grid[i][j] = 0;
            }
        }

        // edges
        for ( i = 0; i < grid.length; i++) {
            for ( j = 0; j < grid[0].length; j++) {
                if (i == 0 || i == grid.length - 1) {
                    grid[i][j] = 1;
                }
                if (j == 0 || j == grid[0].length - 1) {
                    grid[i][j] = 1;
                }
            }
        }

        // if outside of the number of levels loaded...
        // then make things harder by increasing the dynamic speed level

        if (levelIndex == 16) {
            levelIndex = 0;
            speedLevel++;
        }

        Image levelMap = null;

        // use the levelIndex to get the current level
        try {
            levelMap = loadImage("/levels/" + levelIndex + ".png");
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        if (levelMap != null) {

            // work with a 16 x 20 map
            int[] pixels = new int[16 * 20];

            // The map is read as 16 pixels wide; only the top-left 15x15 is used, with a black
            // pixel meaning a wall.
            levelMap.getRGB(pixels, 0, 16, 0, 0, 16, 20);

            // convert the pixel data to the standard grid size of 15 x 15

            for ( i = 0; i < grid.length; i++) {
                for ( j = 0; j < grid[0].length; j++) {

                    // only take the rgb info and ignore the alpha information
                    int rgb = pixels[i + (j * 16)] & 0x00FFFFFF;

                    // The image replaces the border walls, so its own edge pixels must be black to
                    // keep the snake inside.
                    if (rgb == 0) {
                        grid[i][j] = 1;
                    } else {
                        grid[i][j] = 0;
                    }
                }
            }
        }

        // init the snake
        length = 3;

        // mark the starting snake body
        grid[1][1] = 1;
        grid[1][2] = 1;
        grid[1][3] = 1;

        // Sized well above the 13 cells at which a level ends, so growth never overruns the
        // arrays.
        snakeX = new int[500];
        snakeY = new int[500];

        snakeX[0] = 1;
        snakeX[1] = 1;
        snakeX[2] = 1;

        snakeY[0] = 3;
        snakeY[1] = 2;
        snakeY[2] = 1;

        direction = 1;

        // place some food
        placeFood();

    }

    // handles painting
    public final void paint(Graphics g) {

        // tile size
        int ts = 0;
        int lcdSize = 0;
        int ox = 0;
        int oy = 0;

        // get the size of the small tile
        ts = tile.getHeight();

        // size of background image
        lcdSize = lcdImage.getHeight();

        // Centering only applies in key mode; in touch mode the LCD sits at the top-left so the
        // buttons below it line up.
        if (keyEnabled) {
            ox = (screenWidth - lcdSize) / 2;
            oy = (screenHeight - lcdSize) / 2;
        }

        // draw the black background
        g.setColor(0xFF000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // draw lcd background
        g.drawImage(lcdImage, ox, oy, Graphics.LEFT | Graphics.TOP);

        // draw the 15 x 15 grid
        for (int x =0; x < grid.length; x++) {
            for (int y =0; y < grid[0].length; y++) {
                // walls and snake body
                if (grid[x][y] == 1) {
                    g.drawImage(tile, ox + x * ts, oy + y * ts, Graphics.LEFT | Graphics.TOP);
                }

                // food flashing
                if (grid[x][y] == 2 && frame < frameLimit / 2) {
                    g.drawImage(tile, ox + x * ts, oy + y * ts, Graphics.LEFT | Graphics.TOP);
                }

            }
        }

        // Buttons are drawn only when touch input is on.
        if (!pointerEnabled) {
            return;
        }

        // buttons

        // up button
        if (upButton.selected) {
            g.drawImage(directionIconPressed, upButton.x, upButton.y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(directionIcon, upButton.x, upButton.y, Graphics.HCENTER | Graphics.VCENTER);
        }

        // down button
        if (downButton.selected) {
            g.drawImage(directionIconPressed, downButton.x, downButton.y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(directionIcon, downButton.x, downButton.y, Graphics.HCENTER | Graphics.VCENTER);
        }

        // left button
        if (leftButton.selected) {
            g.drawImage(directionIconPressed, leftButton.x, leftButton.y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(directionIcon, leftButton.x, leftButton.y, Graphics.HCENTER | Graphics.VCENTER);
        }

        // right button
        if (rightButton.selected) {
            g.drawImage(directionIconPressed, rightButton.x, rightButton.y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(directionIcon, rightButton.x, rightButton.y, Graphics.HCENTER | Graphics.VCENTER);
        }

        // turbo button
        if (turboButton.selected) {
            g.drawImage(turboIconPressed, turboButton.x, turboButton.y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(turboIcon, turboButton.x, turboButton.y, Graphics.HCENTER | Graphics.VCENTER);
        }

        // menu button
        if (menuButton.selected) {
            g.drawImage(menuIconPressed, menuButton.x, menuButton.y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.drawImage(menuIcon, menuButton.x, menuButton.y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    // keys
    public final void onKeyPressed(final int k) {

        // Each key maps to a button by its index in keyCodes: up, down, left, right, turbo, menu.
        if (!keyEnabled) {
            return;
        }

        // up
        if (k == keyCodes[0]) {
            upButton.press();
        }

        // down
        if (k == keyCodes[1]) {
            downButton.press();
        }

        // left
        if (k == keyCodes[2]) {
            leftButton.press();
        }

        // right
        if (k == keyCodes[3]) {
            rightButton.press();
        }

        // turbo
        if (k == keyCodes[4]) {
            turboButton.press();
        }

        // menu
        if (k == keyCodes[5]) {
            // The menu key opens the menu directly and has no release handling.
            menu.show();
        }

    }

    public final void onKeyReleased(final int k) {

        if (!keyEnabled) {
            return;
        }

        // up
        if (k == keyCodes[0]) {
            upButton.release();
        }

        // down
        if (k == keyCodes[1]) {
            downButton.release();
        }

        // left
        if (k == keyCodes[2]) {
            leftButton.release();
        }

        // right
        if (k == keyCodes[3]) {
            rightButton.release();
        }

        // turbo
        if (k == keyCodes[4]) {
            turboButton.release();
        }

    }

    /**
     * The press goes to the button nearest the touch; only buttons with a squared distance under
     * 1,000,000, about 1000 px, count.
     */
    public final void onPointerPressed(final int x, final int y) {

        if (!pointerEnabled) {
            return;
        }

        // handle a press
        TouchButton closest = null;

        final int count = buttons.size();

        long shortestDistance = 1000000l;

        long dist;
        // check the closest button
        // and set it as pressed
        for (int n = 0; n < count; n++) {

            // enumerate through all the buttons
            // and find the one that has the shortest distance
            // to the press

            TouchButton t = (TouchButton) buttons.elementAt(n);

            long buttonX = t.x;
            long buttonY = t.y;
            // calculate distance

            dist = ((buttonX - x) * (buttonX - x)) + ((buttonY - y) * (buttonY - y));

            if (dist < shortestDistance) {
                shortestDistance = dist;
                closest = t;
            }

        }

        // if the closest button is not null
        if (closest != null) {

            // press it!
            closest.press();
        }

    }

    /**
     * The release is matched by nearness too, so a finger that slides to another button leaves the
     * first one selected.
     */
    public final void onPointerReleased(final int x, final int y) {

        if (!pointerEnabled) {
            return;
        }

        TouchButton closest = null;

        final int count = buttons.size();

        long shortestDistance = 1000000l;
        long dist;

        // find the closest button
        for (int n = 0; n < count; n++) {

            // enumerate through all the buttons
            // and find the one that has the shortest distance
            // to the release

            TouchButton t = (TouchButton) buttons.elementAt(n);

            long buttonX = t.x;
            long buttonY = t.y;
            // calculate distance

            dist = ((buttonX - x) * (buttonX - x)) + ((buttonY - y) * (buttonY - y));

            if (dist < shortestDistance) {
                shortestDistance = dist;
                closest = t;
            }

        }

        if (closest != null) {

            // release only the button that was pressed

            if (closest.selected) {
                closest.release();
            }

        }

    }


    // update
    public final void update() {

        // increment the drawing frame
        frame++;
        frame = frame % frameLimit;

        // While the level-cleared flag is set, each frame resets and shows the level-clear fade,
        // until onDone clears the flag.
        if (levelCleared) {
            // play the level-clear fade
            levelFade.reset();
            levelFade.show();
            return;
        }

        // timer
        if (ticks >= moveDelay) {

            // move the snake

            // remember last tail pos
            final int lastTailX = snakeX[length - 1];
            final int lastTailY = snakeY[length - 1];

            //  copy over tail
            for ( int n = length - 1; n > 0; n--) {
                snakeX[n] = snakeX[n - 1];
                snakeY[n] = snakeY[n - 1];
            }

            // get position of the head
            int headX = snakeX[0];
            int headY = snakeY[0];

            // preview grid position
            switch (direction) {
                case 0:
                    headY--;
                    break;
                case 1:
                    headY++;
                    break;
                case 2:
                    headX--;
                    break;
                case 3:
                    headX++;
                    break;
            }

            // set the new head position based on a look ahead
            snakeX[0] = headX;
            snakeY[0] = headY;

            // what the grid does at the given look ahead position
            if (grid[headX][headY] == 1) {
                // the snake hit a wall or its body

				// play pulse
                PulseEffect pulse = new MoveStep(this, this, lives, snakeX[0], snakeY[0], this);
                pulse.reset();
                pulse.show();

            } else {

                // if not food
                if (grid[headX][headY] != 2) {

                    // remove the tail
                    grid[lastTailX][lastTailY] = 0;
                }

                // if food
                if (grid[headX][headY] == 2) {

                    // extend the snake head
                    snakeX[length] = lastTailX;
                    snakeY[length] = lastTailY;

                    // extend body
                    length++;

                    // display the food eaten
                    grid[headX][headY] = 1;

                    // place some food
                    placeFood();

                    // update the score
                    score++;

                    // The level is cleared at 13 cells, which is 10 food eaten from the starting
                    // length of 3.
                    if (length >= 13) {
                        levelCleared = true;
                    }


                } else {

                    grid[headX][headY] = 1;
                }

            }

            // reset ticks
            ticks = 0;

            // While turbo is held, the delay of 2 set by startTurbo is kept.
            if (!turboButton.selected) {

                // update speed
                if (speedLevel == 0) {
                    moveDelay = 20;
                }

                if (speedLevel == 1) {
                    moveDelay = 16;
                }

                if (speedLevel == 2) {
                    moveDelay = 13;
                }

                if (speedLevel == 3) {
                    moveDelay = 10;
                }

                if (speedLevel == 4) {
                    moveDelay = 6;
                }

                if (speedLevel == 5) {
                    moveDelay = 4;
                }

                if (speedLevel == 6) {
                    moveDelay = 3;
                }

                if (speedLevel == 7) {
                    moveDelay = 2;
                }

                // if outside of levels speeds... then reset the speed level
                speedLevel = speedLevel % 8;

            }

        } else {
            // increment ticks
            ticks++;
        }


        // repaint
        GameBase.canvas.repaint();
    }

    // place food on the grid
    private void placeFood() {

        int x = 0;
        int y = 0;

        // find a random position where the food will be put down
        while (true) {

            x = random.nextInt(grid.length);
            y = random.nextInt(grid[0].length);

            if (grid[x][y] == 0) {
                break;
            }
        }

        // put down the food
        grid[x][y] = 2;
    }

    // go up
    static void turnUp(SnakeBoard s) {

        if (s.snakeY[0] - 1 != s.snakeY[1]) {
            s.direction = 0;
            s.ticks = s.moveDelay;
        }
    }

    // go down
    static void turnDown(SnakeBoard s) {

        if (s.snakeY[0] + 1 != s.snakeY[1]) {
            s.direction = 1;
            s.ticks = s.moveDelay;
        }
    }

    // go left
    static void turnLeft(SnakeBoard s) {

        if (s.snakeX[0] - 1 != s.snakeX[1]) {
            s.direction = 2;
            s.ticks = s.moveDelay;
        }
    }

    // go right
    static void turnRight(SnakeBoard s) {

        if (s.snakeX[0] + 1 != s.snakeX[1]) {
            s.direction = 3;
            s.ticks = s.moveDelay;
        }
    }

    // turbo
    static void startTurbo(SnakeBoard s) {

        // store away the old move delay
        s.savedDelay = s.moveDelay;

        s.moveDelay = 2;
    }

    static void stopTurbo(SnakeBoard s) {
        s.moveDelay = s.savedDelay;
    }

    static MenuScreen getMenu(SnakeBoard g) {
        return g.menu;
    }
    
    
    /**
     * Returns the index from before the increment.
     */
    static int incrementLevel(SnakeBoard s) {
       return s.levelIndex++;
    }
    
    static void reloadLevel(SnakeBoard sn) {
        sn.loadLevel();
    }

    static boolean clearLevelCleared(SnakeBoard sn, boolean bool) {
       sn.levelCleared = false;
       return false;
    }
    
    static int getScore(SnakeBoard sb) {
    	return sb.score;
    }

	/**
	 * Returns the lives count from before the decrement.
	 */
	static int decrementLives(SnakeBoard sb) {
	    return sb.lives--;
    }

	static int getLives(SnakeBoard sb) {
		return sb.lives;
	}

	/**
	 * The final game-over text with the score; its dismissal returns to the main menu.
	 */
	static void showGameOver(SnakeBoard b) {
	    String gameOverText = "Thanks for playing\n" + GameBase.canvas.gameName + ".\n"
             + "Your Score: " + b.score + "\n\nFor more games visit "
             + GameBase.canvas.website;
	    new GameOverAlert(b, gameOverText).show();
    }
}
