/*
 * Keeps a fixed catalogue of folder tabs, each pairing an id with a drawable, and links dialog
 * filters to tabs through a per-account cache of stored icon choices. A process-wide singleton
 * builds the catalogue when it is constructed, and getSelectableTabs filters that catalogue once
 * and caches the result. findTabForFilter looks up the stored icon id for a filter's id and, when
 * no record exists, derives a tab from the filter's flags. getFolderDrawable turns that tab's id
 * into a drawable, while saveFolderIcon and deleteFolderIcon write and remove records for the
 * currently selected account.
 */
package folders;

import android.graphics.drawable.Drawable;

import app.cache.FolderCache;

import com.zenmelor.Models.FilterIcon;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;

public class FolderManager {


    private static volatile FolderManager instance;
    /**
     * This list is static, so every instance shares it, and each constructor call clears it and
     * refills it with new tab objects.
     */
    private static List<FolderTab> allTabs = new ArrayList<>();
    /**
     * Built on the first getSelectableTabs call and never rebuilt afterwards, so it keeps the tab
     * objects that existed at that moment even if initTabs runs again.
     */
    private static List<FolderTab> filteredTabs;

    public FolderManager() {
        initTabs();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronised first read see a fully
     * built instance, and the second check inside the lock stops two threads from each
     * constructing one.
     */
    public static FolderManager getInstance() {
        FolderManager localInstance = instance;
        if (localInstance == null) {
            synchronized (FolderManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new FolderManager();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }


    private static void initTabs() {
        allTabs.clear();
        allTabs.add(new FolderTab(0, R.drawable.ic_tab_all, true));
        allTabs.add(new FolderTab(1, R.drawable.ic_tab_unread, true));
        allTabs.add(new FolderTab(2, R.drawable.ic_tab_favorite, true));
        allTabs.add(new FolderTab(3, R.drawable.ic_tab_contact, true));
        allTabs.add(new FolderTab(4, R.drawable.ic_tab_group, true));
        allTabs.add(new FolderTab(5, R.drawable.ic_tab_supergroup, true));
        allTabs.add(new FolderTab(6, R.drawable.ic_tab_channel, true));
        allTabs.add(new FolderTab(7, R.drawable.ic_tab_bot, true));
        allTabs.add(new FolderTab(8, R.drawable.ic_tab_admin, true));
        allTabs.add(new FolderTab(9, R.drawable.ic_tab_folder, true));
    }


    public void saveFolderIcon(MessagesController.DialogFilter dialogFilter) {
        if (dialogFilter == null)
            return;
        FilterIcon filterIcon = FolderCache.getInstance(UserConfig.selectedAccount).getById(dialogFilter.id);
        // When the filter has an icon, a missing record is created, and an existing record is
        // rewritten only when its icon id differs, so saving the same icon twice writes nothing.
        if (dialogFilter.folderIcon != null) {
            if (filterIcon == null) {
                filterIcon = new FilterIcon();
                filterIcon.setFilterId(dialogFilter.id);
                filterIcon.setIconId(dialogFilter.folderIcon.getId());
                FolderCache.getInstance(UserConfig.selectedAccount).insert(filterIcon);
            } else if (filterIcon.getIconId() != dialogFilter.folderIcon.getId()) {
                filterIcon.setIconId(dialogFilter.folderIcon.getId());
                FolderCache.getInstance(UserConfig.selectedAccount).insert(filterIcon);
            }
        } else {
            // When the filter has no icon, -1 is stored on every call. No tab has id -1, so
            // findTabForFilter then returns null for this filter instead of falling back to its
            // flags.
            if (filterIcon == null) {
                filterIcon = new FilterIcon();
                filterIcon.setFilterId(dialogFilter.id);
                filterIcon.setIconId(-1);
                FolderCache.getInstance(UserConfig.selectedAccount).insert(filterIcon);
            } else {
                filterIcon.setIconId(-1);
                FolderCache.getInstance(UserConfig.selectedAccount).insert(filterIcon);
            }
        }
    }

    public List<FolderTab> getSelectableTabs() {
        if (filteredTabs == null) {
            filteredTabs = new ArrayList<>();
            for (FolderTab tab : allTabs) {
                if (tab.isEnabled()) {
                    filteredTabs.add(tab);
                }
            }
        }

        return filteredTabs;
    }

    public Drawable getFolderDrawable(MessagesController.DialogFilter df) {
        if (df == null) {
            return Theme.C1.get(0);
        }
        // A filter without a matching tab, such as one stored with icon id -1, yields null here,
        // not the tab-0 drawable that a null filter gets.
        FolderTab tab = findTabForFilter(df);
        if (tab != null) {
            return Theme.C1.get(tab.getId());
        }

        return null;
    }

    public FolderTab findTabById(int id) {
        for (FolderTab tab : allTabs) {
            if (tab.getId() == id) {
                return tab;
            }
        }

        return null;
    }


    public FolderTab findTabForFilter(MessagesController.DialogFilter dialogFilter) {
        if (dialogFilter == null)
            return null;
        FilterIcon filterIcon = FolderCache.getInstance(UserConfig.selectedAccount).getById(dialogFilter.id);

        if (filterIcon != null) {
            return findTabById(filterIcon.getIconId());
        } else {
            // No stored icon: pick one from the filter's flags
            switch (dialogFilter.flags) {
                // Only exact flag values match: flags 1, 2 or 3 give tab 3, flags 95 gives tab 1,
                // and a combined value such as 5 (4 plus 1) falls to the default, tab 9.
                case 1:
                case 2:
                case 3:
                    return findTabById(3);
                case 4:
                    return findTabById(4);
                case 8:
                    return findTabById(6);
                case 16:
                    return findTabById(7);
                case 95:
                    return findTabById(1);
                default:
                    return findTabById(9);
            }

        }
    }

    public List<FolderTab> getAllTabs() {
        return allTabs;
    }


    public void deleteFolderIcon(MessagesController.DialogFilter dialogFilter) {
        if (dialogFilter == null)
            return;
        // With the record removed, later findTabForFilter calls fall back to the flag-based
        // choice.
        FolderCache.getInstance(UserConfig.selectedAccount).deleteByFilterId(dialogFilter.id);
    }



}
