/*
 * Checks that LineDrawer.drawAt adds a line to the given x at the path's top edge, whatever the y
 * and third values are.
 */
package app.drawing;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.RectF;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode runs the real Path code, so computeBounds measures the geometry that was
 * actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineDrawerTest {
    @Test
    public void drawsLineToXAtTopIgnoringYAndBounds() {
        Path path = new Path();
        path.moveTo(0f, 10f);
        new LineDrawer().drawAt(30f, 50f, 99f, path);
        RectF r = new RectF();
        // A line from (0,10) to (30,0) gives bounds of left 0, right 30, top 0 and bottom 10. A
        // line ending at y 50 or 99 would push bottom past 10.
        path.computeBounds(r, true);
        assertEquals(0f, r.left, 0f);
        assertEquals(30f, r.right, 0f);
        assertEquals(0f, r.top, 0f);
        assertEquals(10f, r.bottom, 0f);
    }
}
