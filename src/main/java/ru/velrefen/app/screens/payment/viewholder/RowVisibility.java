/*
 * Hides a list row both by marking it GONE and by giving it zero height, so it takes no space in
 * the list. A visible row gets its height back as wrap_content.
 */
package ru.velrefen.app.screens.payment.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows or collapses a row of a group that can be expanded.
 */
final class RowVisibility {

    private RowVisibility() {
    }

    static void show(View itemView, boolean visible) {
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // A view that is not yet attached has no layout params, so new RecyclerView params with
        // match-parent width are made and the height can still be set.
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        itemView.setLayoutParams(params);
    }
}
