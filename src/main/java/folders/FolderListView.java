/*
 * Shows the selectable folder tabs as a five-column grid of FolderIconView cells and reports which
 * one the user taps. The tab list comes from the FolderManager singleton when the view is created.
 * The same list object is handed to the adapter and read again on click, so adapter positions and
 * click positions index one list. A tap goes through onItemClicked to the listener set with
 * setDelegate, which receives the tapped tab's id.
 */
package folders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class FolderListView extends FrameLayout {

    /**
     * This is the list object that FolderManager caches in getSelectableTabs. With the shown setup
     * it holds all ten tabs, ids 0 to 9 in that order.
     */
    private List<FolderTab> tabs = FolderManager.getInstance().getSelectableTabs();
    private RecyclerListView recyclerView;
    private FolderAdapter adapter;
    private GridLayoutManager layoutManager;
    private OnFolderClickListener delegate;

    public interface OnFolderClickListener {
        void onFolderClick(int icon);
    }

    public FolderListView(@NonNull Context context) {
        super(context);

        recyclerView = new RecyclerListView(getContext());
        recyclerView.setPadding(0, 0, 0, AndroidUtilities.dp(8));
        // With clipping off, the last row can scroll into the 8dp bottom padding instead of being
        // cut off at its edge.
        recyclerView.setClipToPadding(false);
        layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FolderAdapter(getContext());
        adapter.setItems(tabs);

        recyclerView.setAdapter(adapter);

        recyclerView.setOnItemClickListener((view, position) -> onItemClicked(view, position));

        addView(recyclerView, LayoutHelper.createFrame(-1, -1f, Gravity.LEFT | Gravity.TOP, 8, 8, 8, 8));
    }

    private void onItemClicked(View view, int position) {
        // Negative positions are ignored, and so are taps made while no listener is set. The
        // listener gets the tab's id, not its drawable: tapping position 2 in the ten-tab list
        // yields 2.
        if (position < 0 || delegate == null)
            return;
        delegate.onFolderClick(tabs.get(position).getId());
    }

    private class FolderAdapter extends RecyclerListView.SelectionAdapter {

        private List<FolderTab> items = new ArrayList<>();
        private Context context;

        public FolderAdapter(Context context) {

            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Returns null for positions outside 0 to size-1 instead of throwing.
         */
        public FolderTab getItem(int position) {
            if (position >= 0 && position < items.size())
                return items.get(position);
            else
                return null;

        }

        /**
         * Keeps the given list by reference and rebinds every row.
         */
        public void setItems(List<FolderTab> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {
                case 0:
                    FolderIconView iconView = (FolderIconView) holder.itemView;
                    iconView.setImageResource(getItem(position).getIcon());
                    break;
            }
        }

        /**
         * Every position reports view type 0, so onCreateViewHolder builds a FolderIconView for
         * each item; the zero-height plain View is built only for other view types.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = new FolderIconView(context);
                    break;
                default:
                    view = new View(context);
                    view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(0)));
                    break;
            }

            return new RecyclerListView.Holder(view);
        }
    }

    public void setDelegate(OnFolderClickListener delegate) {
        this.delegate = delegate;
    }
}
