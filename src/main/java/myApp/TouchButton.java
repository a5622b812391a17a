/*
 * Base for on-screen controls, with a centre point, a pressed flag, and press and release actions.
 */
package myApp;

public abstract class TouchButton {

   public int x, y;
   
   public boolean selected;

   public abstract void press();
   public abstract void release();

   public TouchButton(final int x, final int y, final int size) {
      this.x = x;
      this.y = y;
      selected = false;
   }
}
