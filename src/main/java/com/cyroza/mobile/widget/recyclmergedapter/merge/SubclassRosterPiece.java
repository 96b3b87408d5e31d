/*
 * Keeps the ordered list of child adapters and a cached list of the shown ones. add and setActive
 * change entries and empty the cache; getPieces rebuilds the cache lazily on its next call. Each
 * entry's index is its insertion order.
 */
package com.cyroza.mobile.widget.recyclmergedapter.merge;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:构成RecyclerView的各个"拼图"
 * 作用：将各个单元封装为"拼图"类
 *
 */

public class SubclassRosterPiece {
    private ArrayList<SubclassRoster> pieces = new ArrayList<>();
    /**
     * An empty cache doubles as the dirty flag, so getPieces recomputes whenever it is empty,
     * including each call when no entry is active.
     */
    private ArrayList<RecyclerView.Adapter> actives = new ArrayList<>();

    void add(RecyclerView.Adapter adapter) {
        add(adapter, true);
    }

    void add(RecyclerView.Adapter adapter, boolean active) {
        // The entry records pieces.size() before insertion, so the first adapter gets 0 and the
        // second gets 1.
        pieces.add(pieces.size(), new SubclassRoster(adapter, pieces.size(), active));
        // 脏标志位
        actives.clear();
    }

    void setActive(RecyclerView.Adapter adapter, boolean active) {
        for (SubclassRoster piece : pieces) {
            if (piece.adapter == adapter) {
                piece.isActive = active;
                actives.clear();// 脏标志位
                break;
            }
        }
    }

    void setActive(View view, boolean active) {
        for (SubclassRoster piece : pieces) {
            if (piece.adapter instanceof SackViewsAdapter) {
                if (((SackViewsAdapter) piece.adapter).hasView(view)) {
                    piece.isActive = active;
                    actives.clear();//脏标志位
                    break;
                }
            }
        }
    }

    @NonNull
    public List<RecyclerView.Adapter> getPieces() {
        // Example: entries A active, B inactive, C active give [A, C]; the returned list is the
        // cache itself.
        if (actives.size() == 0) {
            for (SubclassRoster piece : pieces) {
                if (piece.isActive) {
                    actives.add(piece.adapter);
                }
            }
        }

        return actives;
    }

    public List<SubclassRoster> getRawPieces() {
        return pieces;
    }

}
