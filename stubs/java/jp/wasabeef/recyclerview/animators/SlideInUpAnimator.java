// Stand-in for jp.wasabeef.recyclerview.animators.SlideInUpAnimator (recyclerview-animators):
// added items slide up into place from one item height below while they fade in; the other
// changes animate as in DefaultItemAnimator.
package jp.wasabeef.recyclerview.animators;

import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SlideInUpAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean scheduled = super.animateAdd(holder);
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        return scheduled;
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        ObjectAnimator.ofFloat(item.itemView, View.TRANSLATION_Y, 0f).setDuration(getAddDuration()).start();
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        item.itemView.setTranslationY(0f);
    }
}
