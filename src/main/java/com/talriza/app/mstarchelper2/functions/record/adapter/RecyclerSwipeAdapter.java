package com.talriza.app.mstarchelper2.functions.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talriza.app.mstarchelper2.functions.record.interfaces.SwipeAdapterInterface;
import com.talriza.app.mstarchelper2.functions.record.swipe.SimpleSwipeListener;
import com.talriza.app.mstarchelper2.functions.record.swipe.SwipeLayout;
import com.talriza.app.mstarchelper2.functions.record.util.Attributes;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A RecyclerView adapter whose rows are SwipeLayouts. mItemManger remembers which positions are
 * open, so recycled rows show the right state, and in Single mode opening one row closes the
 * others.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeAdapterInterface {

    protected final ItemManager mItemManger = new ItemManager();

    public void setMode(Attributes.Mode mode) {
        mItemManger.mode = mode;
    }

    @Override
    public void notifyDatasetChanged() {
        notifyDataSetChanged();
    }

    public class ItemManager {
        private Attributes.Mode mode = Attributes.Mode.Single;
        private final Set<Integer> openPositions = new HashSet<>();
        /** The rows on screen, each with the position it shows now. */
        private final Map<SwipeLayout, int[]> shownLayouts = new WeakHashMap<>();

        public void bind(View itemView, int position) {
            SwipeLayout layout = (SwipeLayout) itemView.findViewById(getSwipeLayoutResourceId(position));
            int[] boundPosition = shownLayouts.get(layout);
            if (boundPosition == null) {
                boundPosition = new int[1];
                shownLayouts.put(layout, boundPosition);
                layout.addSwipeListener(new PositionListener(boundPosition));
            }
            boundPosition[0] = position;
            if (openPositions.contains(position)) {
                layout.open(false);
            } else {
                layout.close(false);
            }
        }

        public void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout layout : shownLayouts.keySet()) {
                layout.close(true);
            }
        }

        private class PositionListener extends SimpleSwipeListener {
            private final int[] position;

            PositionListener(int[] position) {
                this.position = position;
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (mode == Attributes.Mode.Single) {
                    for (SwipeLayout other : shownLayouts.keySet()) {
                        if (other != layout) {
                            other.close(true);
                        }
                    }
                }
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (mode == Attributes.Mode.Single) {
                    openPositions.clear();
                }
                openPositions.add(position[0]);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                openPositions.remove(position[0]);
            }
        }
    }
}
