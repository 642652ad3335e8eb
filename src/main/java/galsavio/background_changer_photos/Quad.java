package galsavio.background_changer_photos;

/**
 * A title's box (x1,y1)-(x2,y2) and its text box (x3,y3)-(x4,y4), in title row coordinates.
 */
public class Quad {
    public int x1, y1, x2, y2, x3, y3, x4, y4;

    public int getStep() {
        return x2 - x1;
    }
}
