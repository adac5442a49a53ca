// Stand-in for toan.android.floatingactionmenu.FloatingActionsMenu: a column of the action buttons
// declared inside it, above a main button that opens and closes the column. Closed, only the main
// button shows.
package toan.android.floatingactionmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingActionsMenu extends LinearLayout {

    private final FloatingActionButton mainButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mainButton = new FloatingActionButton(context);
        mainButton.setOnClickListener(v -> {
            expanded = !expanded;
            showActions();
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mainButton);
        showActions();
    }

    /** The main button's icon. */
    public void setIcon(Drawable icon) {
        mainButton.setImageDrawable(icon);
    }

    public void collapse() {
        expanded = false;
        showActions();
    }

    private void showActions() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }
}
