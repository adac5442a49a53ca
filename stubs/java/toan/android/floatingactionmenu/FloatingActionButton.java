// Stand-in for toan.android.floatingactionmenu.FloatingActionButton: a round, raised image button
// (its icon is the ImageButton's image, e.g. android:src).
package toan.android.floatingactionmenu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    private static final int COLOR = 0xFF0099CC;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    /**
     * Fixed color and 56dp size; the library takes both from its fab_colorNormal and fab_size
     * attributes, which this stub ignores.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLOR);
        setBackground(circle);
        setScaleType(ScaleType.CENTER);
        setElevation(6 * density);
        int size = (int) (56 * density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }
}
