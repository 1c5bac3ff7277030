package app.drawing;

import android.graphics.Path;

/**
 * Class that has callback for drawing individual line
 */
public class LineDrawer {

    public LineDrawer() {

    }

    /**
     * Adds a line to the given x coordinate at y 0 on the path.
     * @param positionX The x coordinate where line will be drawn to
     * @param positionY Unused here
     * @param boundsX Unused here
     * @param path The path to add the line to
     */
    public void drawAt(float positionX, float positionY, float boundsX, Path path) {
        // Always draws to y 0 and ignores positionY and boundsX.
        path.lineTo(positionX, 0.0F);
    }

    /**
     * @return false by default
     */
    boolean isClipped() {
        // Package-private, so only code in app.drawing can ask whether clipping applies.
        return false;
    }
}
