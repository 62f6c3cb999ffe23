// Stands in for recyclerview-animators' FadeInLeftAnimator (the served 1.1.0 predates RecyclerView 23's ItemAnimator): added rows fade in from the left.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Removals, moves and changes animate as DefaultItemAnimator does; additions start after removals. */
public class FadeInLeftAnimator extends DefaultItemAnimator {
    private final List<RecyclerView.ViewHolder> mPendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mRunningAdds = new ArrayList<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        View view = holder.itemView;
        view.setAlpha(0);
        view.setTranslationX(-view.getWidth() / 4f);
        mPendingAdds.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        long delay = super.isRunning() ? getRemoveDuration() : 0;
        for (final RecyclerView.ViewHolder holder : mPendingAdds) {
            final View view = holder.itemView;
            mRunningAdds.add(holder);
            view.animate().alpha(1).translationX(0).setDuration(getAddDuration()).setStartDelay(delay)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            dispatchAddStarting(holder);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            view.setAlpha(1);
                            view.setTranslationX(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            view.animate().setListener(null);
                            mRunningAdds.remove(holder);
                            dispatchAddFinished(holder);
                            if (!isRunning()) {
                                dispatchAnimationsFinished();
                            }
                        }
                    }).start();
        }
        mPendingAdds.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        if (mPendingAdds.remove(holder)) {
            holder.itemView.setAlpha(1);
            holder.itemView.setTranslationX(0);
            dispatchAddFinished(holder);
        }
        if (mRunningAdds.contains(holder)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimation(holder);
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdds)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRunningAdds)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return !mPendingAdds.isEmpty() || !mRunningAdds.isEmpty() || super.isRunning();
    }
}
