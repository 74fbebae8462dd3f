// Stand-in for the Google Maps SDK (needs Google Play services, not on these machines): a plain
// view in a colour for each map type, with a dot once the my-location layer is on.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private static final int[] COLORS = {Color.LTGRAY, 0xFFE8E0C8, 0xFF2E5E3A, 0xFFB5C99A, 0xFF4A6E4A};
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Flat colour, no tiles; a type past the table uses index 0.
        canvas.drawColor(COLORS[map.getMapType() < COLORS.length ? map.getMapType() : 0]);
        if (map.isMyLocationEnabled()) {
            paint.setColor(0xFF1565C0);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 12 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
