/*
 * Builds a filled circle: an oval ShapeDrawable whose intrinsic width and height both equal the
 * diameter, painted in the given color.
 */
package unnamed;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

class CircleDrawables {

    static ShapeDrawable createCircle(int diameter, int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setIntrinsicWidth(diameter);
        shapeDrawable.setIntrinsicHeight(diameter);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }
}
