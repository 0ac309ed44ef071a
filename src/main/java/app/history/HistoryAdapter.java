/*
 * Feeds a RecyclerListView with contact change records read from ContactChangeCache for the
 * account selected when the adapter is built. loadItems replaces the whole list with the cache's
 * current contents, and callers follow it with notifyDataSetChanged, as the fragment does. Rows
 * are created as E0_2 views and bound to the record at the same position.
 */
package app.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.ContactChangeCache;

import com.zenmelor.Models.ContactChange;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.UserConfig;
import org.telegram.ui.Cells.E0_2;
import org.telegram.ui.Cells.N1_2;
import org.telegram.ui.Components.RecyclerListView;

public class HistoryAdapter extends RecyclerListView.SelectionAdapter {
    private Context context;
    List items;

    /**
     * Captured once per adapter, so a later account switch does not change which cache loadItems
     * reads.
     */
    private int currentAccount = UserConfig.selectedAccount;

    private class ItemViewHolder extends RecyclerView.ViewHolder{
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HistoryAdapter(Context context){
        this.context = context;

        // Replaced straight away by loadItems, which assigns the list the cache returns.
        items = new ArrayList();
        loadItems();


    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        return type != 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever records are deleted and the list
        // reloads.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 1 : 0;
    }

    /**
     * Returns null instead of throwing for any index outside 0 to size minus one, such as -1.
     */
    public ContactChange getItem(int i) {
        List arr = items;
        return i >= 0 && i < arr.size() ? (ContactChange) arr.get(i) : null;
    }

    public void loadItems(){
        items = ContactChangeCache.getInstance(currentAccount).getAll();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                E0_2 itemCell = (E0_2) holder.itemView;
                // f2 is true on every row but the last: with three items, rows 0 and 1 get true
                // and row 2 gets false.
                itemCell.f2 = position != getItemCount() - 1;
                itemCell.setDialog(getItem(position));
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = new E0_2 (null, context, false,false);
                break;

            case 1:
                view = new N1_2(context);
                break;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(view);
    }


}
