/*
 * Builds a settings screen as one recycler list whose rows are plain indices. onFragmentCreate
 * hands each row a position by incrementing rowCount, leaving switched-off rows at -1; the adapter
 * and click listener then dispatch by comparing positions against those fields, so the fields must
 * be set before the list is queried. Most rows are check rows that flip a boolean in the shared
 * preferences manager and update the tapped cell in place. Other rows open the font dialog or the
 * hidden-chats passcode screen, or clear UI settings and post a global rebuild.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelor.Models.InfoListConfig;
import com.zenmelor.SharedPreferencesManager;

import java.util.ArrayList;

import org.telegram.BestgramPackages.Proxy.ProxyManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.F1_2;
import org.telegram.ui.Cells.N2_2;
import org.telegram.ui.Cells.O3_2;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.i1_2;
import org.telegram.ui.Cells.n4_2;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

/**
 * Zenmelor settings screen; each row's position is worked out once in onFragmentCreate and
 * compared in the click, view-type and bind code.
 */
public class SettingsFragment extends BaseFragment {
  /**
   * Font labels indexed by the stored font number; there are 11, so the stored index must lie in 0
   * to 10. They are built when the class loads, so they follow the locale in effect then, and they
   * are passed to the font dialog together with AndroidUtilities.fontFileList.
   */
  public static String[] fontNames = new String[]{
          LocaleController.getString("DefaultFont", R.string.DefaultFont),
          LocaleController.getString("DeviceFont", R.string.DeviceFont),
          LocaleController.getString("FreeFarsiMono", R.string.FreeFarsiMono),
          LocaleController.getString("IranSansZ", R.string.IranSansZ),
          LocaleController.getString("MjTalat", R.string.MjTalat),
          LocaleController.getString("Titr", R.string.Titr),
          LocaleController.getString("MoyQ", R.string.MoyQ),
          LocaleController.getString("ActionManShaded", R.string.ActionManShaded),
          LocaleController.getString("AguafinaScriptRegular", R.string.AguafinaScriptRegular),
          LocaleController.getString("BerkshireswashRegular", R.string.BerkshireswashRegular),
          LocaleController.getString("Bloody", R.string.Bloody),
  };
  /**
   * Both are created in createView; adapter is also used by the font dialog callback to rebind the
   * font row.
   */
  private RecyclerListView recyclerView;
  private ListAdapter adapter;

  /**
   * Row positions, assigned in display order by onFragmentCreate. invisibleRow, turboRow and
   * autoClickRow hold -1 when their row is switched off, so any position comparison against them
   * fails.
   */
  private int fontRow;
  private int hideChatsRow;

  private int otherHeaderRow;
  private int turboRow;
  private int savedMessageRow;
  private int tapAvatarRow;
  private int invisibleRow;
  private int persianDateRow;
  private int autoClickRow;


  private int privacyHeaderRow;

  private int gifRow;
  private int voiceRow;
  private int stickerRow;
  private int gifAsVideoRow;
  private int gifFullScreenRow;


  /* Confirmation */
  private int confirmationHeaderRow;

  /**
   * headerRow and both spacers map to view type 1; resetHeaderRow is a text header (type 4).
   */
  private int headerRow, resetHeaderRow;
  private int spacerRow, spacerRow1;
  private int resetRow;


  /**
   * Running counter for handing out positions, ending as the item count. It is never reset, so a
   * second onFragmentCreate would continue from the previous total.
   */
  private int rowCount = 0;

  /**
   * Sets up the action bar, a frame holding the recycler list, and click handling. The returned
   * view is also kept in fragmentView, which getThemeDescriptions targets.
   */
  @Override
  public View createView(Context context) {
    actionBar.setAllowOverlayTitle(true);
    actionBar.setTitle(LocaleController.getString("ZenmelorSetting", R.string.ZenmelorSetting));
    actionBar.setBackButtonImage(R.drawable.ic_ab_back);
    // Only menu id -1 is handled, and it closes the fragment.
    actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
      @Override
      public void onItemClick(int id) {
        if (id == -1) {
          finishFragment();
        }
      }
    });

    // Quit when running under a different package name
    try {
      // contains is a substring test, so any package name holding this text passes; if the check
      // throws, the empty handler lets the screen open normally.
      if (!context.getPackageName().contains("est.gra")) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
      }
    } catch (Exception e) { }

    FrameLayout frameLayout = new FrameLayout(context);
    fragmentView = frameLayout;
    frameLayout.setBackgroundColor(Theme.getColor(Theme.b7));

    recyclerView = new RecyclerListView(context);
    // Item, layout and predictive animations are all off, so a toggled row changes in place
    // without animating.
    recyclerView.setItemAnimator(null);
    recyclerView.setLayoutAnimation(null);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
      @Override
      public boolean supportsPredictiveItemAnimations() {
        return false;
      }
    });
    recyclerView.setVerticalScrollBarEnabled(false);
    frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    recyclerView.setAdapter(adapter = new ListAdapter(context));
    // Dispatches on the tapped position; headers and spacers match no branch and are also disabled
    // in isEnabled.
    recyclerView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Toggle pattern used by most rows: read the stored flag, write its negation, and mirror
        // the new value on the cell; the instanceof check guards the cast.
        if (position == stickerRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isStickerEnable();
          SharedPreferencesManager.getDefaultInstance().setStickerEnable(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
        } else if (position == voiceRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isVoiceEnable();
          SharedPreferencesManager.getDefaultInstance().setVoiceEnable(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
        } else if (position == gifRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isGifEnable();
          SharedPreferencesManager.getDefaultInstance().setGifEnable(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
        }else if (position == gifFullScreenRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isGifFullScreen();
          SharedPreferencesManager.getDefaultInstance().setGifFullScreen(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
        }else if (position == gifAsVideoRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isGifAsVideo();
          SharedPreferencesManager.getDefaultInstance().setGifAsVideo(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
        }else if (position == persianDateRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().getPersionDate();
          SharedPreferencesManager.getDefaultInstance().setPersionDate(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
        } else if (position == invisibleRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isInvisibleIconEnable();
          SharedPreferencesManager.getDefaultInstance().setInvisibleIconEnable(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
          // After flipping the flag, posts invisibleModeChanged on this account's notification
          // center.
          NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.invisibleModeChanged);
        }
        else if (position == turboRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isTurboIconEnable();
          SharedPreferencesManager.getDefaultInstance().setTurboIconEnable(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
          // Posts the proxy notification on every tap. Then, only if the flag was on before the
          // tap (enabled true, now off) and a proxy should be used, advances the proxy and shows
          // the TurboOff toast.
          NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.ZenmelorProxyReceived);
          if (ProxyManager.getInstance().shouldUseProxy() && enabled) {
            ProxyManager.getInstance().advanceProxy();
            Toast.makeText(getParentActivity(), LocaleController.getString("TurboOff", R.string.TurboOff), Toast.LENGTH_SHORT).show();
          }
        }
        else if (position == resetRow) {
          // Clears UI settings and reloads the typeface, shows a toast only when an activity is
          // attached, then calls Theme.z3, posts rebuildAllFragments globally and calls
          // parentLayout.H(1) if a parent layout exists; the font callback repeats this tail.
          SharedPreferencesManager.getDefaultInstance().clearUiSettings();
          AndroidUtilities.refreshTypeface();

          if (getParentActivity() != null)
            Toast.makeText(getParentActivity(), LocaleController.getString("ResetZenmelorSettingText", R.string.ResetZenmelorSettingText),Toast.LENGTH_SHORT).show();

          Theme.z3();
          NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.rebuildAllFragments);
          if (parentLayout != null) {
            parentLayout.H(1);
          }
        }else if (position == hideChatsRow) {
          // A stored passcode of non-zero length opens the passcode screen with 2, an empty one
          // with 0; length() is called directly, so the getter must not return null.
          if (SharedPreferencesManager.getDefaultInstance().getHidenChatsPasscode().length() > 0) {
            presentFragment(new HideChatsPasscodeFragment(2));
          }else {
            presentFragment(new HideChatsPasscodeFragment(0));
          }
        } else if (position == fontRow) {
          // The dialog from AlertsCreator.O3 gets the labels, the font file list, the title and
          // the stored index, and is registered as the visible dialog before being shown.
          Dialog dialog = AlertsCreator.O3(getParentActivity(), SettingsFragment.this, fontNames, AndroidUtilities.fontFileList,
                  LocaleController.getString("Font", R.string.Font), SharedPreferencesManager.getDefaultInstance().getFontNames(),
                  (dialogInterface, which) -> {
            // which is stored as the font index that later selects the label in fontNames;
            // notifyItemChanged rebinds just the font row, using the tapped position captured by
            // the lambda.
            SharedPreferencesManager.getDefaultInstance().setFontNames(which);
            AndroidUtilities.refreshTypeface();
            adapter.notifyItemChanged(position);

            Theme.z3();
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.rebuildAllFragments);
            if (parentLayout != null) parentLayout.H(1);
          });
          setVisibleDialog(dialog);
          dialog.show();
        }else if (position == savedMessageRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isShowSavedToCloudIcon();
          SharedPreferencesManager.getDefaultInstance().setShowSavedToCloudIcon(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
        }else if (position == tapAvatarRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isOpenProfileEnable();
          SharedPreferencesManager.getDefaultInstance().setOpenProfileEnable(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
        }else if (position == autoClickRow) {
          boolean enabled = SharedPreferencesManager.getDefaultInstance().isShowAutoClickButton();
          SharedPreferencesManager.getDefaultInstance().setShowAutoClickButton(!enabled);
          if (view instanceof TextCheckCell) {
            ((TextCheckCell) view).setChecked(!enabled);
          }
        }
      }
    });
    return fragmentView;
  }

  @Override
  public ArrayList getThemeDescriptions() {
    // Each entry links a view or cell classes, optionally with named child fields, to a Theme
    // colour key; the second argument is a ThemeDescription flag constant or 0.
    ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();
    themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.u, new Class[]{F1_2.class, TextCheckCell.class, TextDetailSettingsCell.class, O3_2.class, n4_2.class}, null, null, null, Theme.f6));
    themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.q, null, null, null, null, Theme.b7));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.q, null, null, null, null, Theme.s8));
    themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.F, null, null, null, null, Theme.s8));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.w, null, null, null, null, Theme.v8));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.x, null, null, null, null, Theme.A8));
    themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.y, null, null, null, null, Theme.t8));

    themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.C, null, null, null, null, Theme.k6));

    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, Theme.e7));

    // Child fields such as textView and checkBox are named as strings of fields inside the listed
    // cell classes.
    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{F1_2.class}, new String[]{"textView"}, null, null, null, Theme.M6));

    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"textView"}, null, null, null, Theme.H6));
    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.A6));
    // checkBox appears twice, each time with a different colour key.
    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, Theme.N6));
    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, Theme.O6));

    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{O3_2.class}, new String[]{"textView"}, null, null, null, Theme.H6));

    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{n4_2.class}, new String[]{"textView"}, null, null, null, Theme.H6));
    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{n4_2.class}, new String[]{"valueTextView"}, null, null, null, Theme.J6));

    // N2_2 is the cell built for view type 1 (headerRow and the spacers).
    themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.v, new Class[]{N2_2.class}, null, null, null, Theme.c7));

    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"textView"}, null, null, null, Theme.H6));
    themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.A6));

    return themeDescriptions;
  }

  /**
   * Assigns positions in display order and returns true. With invisible, proxy and auto-click all
   * off: privacy header 0, hidden chats 1, header 2, confirmation header 3, rows 4 to 8, spacer 9,
   * other header 10, persian date 11, saved 12, tap avatar 13, font 14, spacer 15, reset header
   * 16, reset 17, giving rowCount 18; with all three on, 21.
   */
  @Override
  public boolean onFragmentCreate() {

    privacyHeaderRow = rowCount++;
    hideChatsRow = rowCount++;

    headerRow = rowCount++;
    confirmationHeaderRow = rowCount++;
    gifFullScreenRow = rowCount++;
    gifAsVideoRow = rowCount++;
    stickerRow = rowCount++;
    voiceRow = rowCount++;
    gifRow = rowCount++;
    spacerRow = rowCount++;

    otherHeaderRow = rowCount++;
    persianDateRow = rowCount++;

    // invisibleRow gets a slot only when this account's invisible setting is on; the toggle and
    // bind code read the default instance instead.
    invisibleRow = -1;
    if (SharedPreferencesManager.getInstanceAt(currentAccount).isInvisibleEnable()) {
      invisibleRow = rowCount++;
    }

    turboRow = -1;
    // The turbo row exists only while the proxy manager reports the proxy enabled.
    if (ProxyManager.getInstance().isProxyEnabled()) {
      turboRow = rowCount++;
    }

    savedMessageRow = rowCount++;
    tapAvatarRow = rowCount++;

    // A null config, or one that is not enabled, leaves autoClickRow at -1.
    InfoListConfig infoListConfig = SharedPreferencesManager.getInstanceAt(currentAccount).getAutoClickConfig();
    autoClickRow = -1;
    if (infoListConfig != null && infoListConfig.isEnable()) {
      autoClickRow = rowCount++;
    }

    fontRow = rowCount++;
    spacerRow1 = rowCount++;

    resetHeaderRow = rowCount++;
    resetRow = rowCount++;

    return true;
  }

  /**
   *
   * Adapter
   *
   */

  private class ListAdapter extends RecyclerListView.SelectionAdapter {
    /**
     * Used to construct each cell in onCreateViewHolder.
     */
    private Context context;

    public ListAdapter(Context context) {
      this.context = context;
    }

    @Override
    public int getItemCount() {
      return rowCount;
    }

    /**
     * Maps positions to cell kinds: 1 for headerRow and both spacers, 3 for check rows, 2 for font
     * and hidden chats, 4 for text headers, 6 for reset, and 5 for anything else. With optional
     * rows off, position 14 is fontRow and gets 2. Since absent rows hold -1, their comparisons
     * never match.
     */
    @Override
    public int getItemViewType(int position) {
      if (position == spacerRow1 || position == headerRow || position == spacerRow) {
        return 1;
      } else if (position == gifAsVideoRow || position == invisibleRow || position == gifFullScreenRow || position == voiceRow ||
              position == stickerRow || position == gifRow || position == persianDateRow || position == turboRow || position == savedMessageRow ||
              position == tapAvatarRow || position == autoClickRow) {
        return 3;
      } else if (position == fontRow || position == hideChatsRow) {
        return 2;
      }else if (position == privacyHeaderRow || position == resetHeaderRow || position == confirmationHeaderRow || position == otherHeaderRow) {
        return 4;
      }
      else if (position == resetRow) {
        return 6;
      }
      return 5;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
      // Disables headerRow, both spacers and the four text headers; every other row is enabled.
      int position = holder.getAdapterPosition();
      return position != confirmationHeaderRow && position != spacerRow && position != headerRow && position != otherHeaderRow && position != spacerRow1 && position != resetHeaderRow && position != privacyHeaderRow;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Switches on the holder's view type, then uses the position to pick text within each case;
      // types 1 and 5 are not bound.
      switch (holder.getItemViewType()) {
        case 0:
          i1_2 headerCell = (i1_2) holder.itemView;
          // Type 0 cells get a fixed 16dp height.
          headerCell.setHeight(AndroidUtilities.dp(16));
          break;
        case 4:
          F1_2 headerCell2 = (F1_2) holder.itemView;
          if (position == confirmationHeaderRow) {
            headerCell2.setText(LocaleController.getString("ConfirmationSetting", R.string.ConfirmationSetting));
          } else if (position == otherHeaderRow) {
            headerCell2.setText(LocaleController.getString("OtherSetting", R.string.OtherSetting));
          } else if (position == resetHeaderRow) {
            headerCell2.setText(LocaleController.getString("Reset", R.string.Reset));
          } else if (position == privacyHeaderRow) {
            headerCell2.setText(LocaleController.getString("PrivacyTitle", R.string.PrivacyTitle));
          }
          break;
        case 3:
          TextCheckCell textCheckCell = (TextCheckCell) holder.itemView;
          if (position == persianDateRow) {
            // Every check row passes true as the last argument except the gif row, the last of its
            // group before spacerRow.
            textCheckCell.setTextAndCheck(LocaleController.getString("PersianDate", R.string.PersianDate), SharedPreferencesManager.getDefaultInstance().getPersionDate(), true);
          }else if (position == gifRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("ConfirmationBeforSendGif", R.string.ConfirmationBeforSendGif), SharedPreferencesManager.getDefaultInstance().isGifEnable(), false);
          } else if (position == stickerRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("ConfirmationBeforSendSticker", R.string.ConfirmationBeforSendSticker), SharedPreferencesManager.getDefaultInstance().isStickerEnable(), true);
          }else if (position == voiceRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("ConfirmationBeforSendVoice", R.string.ConfirmationBeforSendVoice), SharedPreferencesManager.getDefaultInstance().isVoiceEnable(), true);
          }else if (position == gifAsVideoRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("GifAsVideo", R.string.GifAsVideo), SharedPreferencesManager.getDefaultInstance().isGifAsVideo(), true);
          }else if (position == invisibleRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("InvisibleIcon", R.string.InvisibleIcon), SharedPreferencesManager.getDefaultInstance().isInvisibleIconEnable(), true);
          }
          else if (position == turboRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("TurboIcon", R.string.TurboIcon), SharedPreferencesManager.getDefaultInstance().isTurboIconEnable(), true);
          }
          else if (position == gifFullScreenRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("GifFullScreen", R.string.GifFullScreen), SharedPreferencesManager.getDefaultInstance().isGifFullScreen(), true);
          }
          else if (position == savedMessageRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("ShowSavedMessageIcon", R.string.ShowSavedMessageIcon), SharedPreferencesManager.getDefaultInstance().isShowSavedToCloudIcon(), true);
          }
          else if (position == tapAvatarRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("TapAvatarToOpenProfile", R.string.TapAvatarToOpenProfile), SharedPreferencesManager.getDefaultInstance().isOpenProfileEnable(), true);
          }
          else if (position == autoClickRow) {
            textCheckCell.setTextAndCheck(LocaleController.getString("ShowAutoClickButton", R.string.ShowAutoClickButton), SharedPreferencesManager.getDefaultInstance().isShowAutoClickButton(), true);
          }
          break;
        case 2:
          n4_2 textCell = (n4_2) holder.itemView;
          // The label is looked up by the stored index, which must lie in 0 to 10 for this array.
          if (position == fontRow) {
            textCell.d(LocaleController.getString("Font", R.string.Font), fontNames[SharedPreferencesManager.getDefaultInstance().getFontNames()], false);
          }
          else if (position == hideChatsRow) {
            textCell.c(LocaleController.getString("HideChatsSetting", R.string.HideChatsSetting), false);
          }
          break;
        case 6:
          TextDetailSettingsCell textDetailSettingsCell = (TextDetailSettingsCell) holder.itemView;
          // Multiline detail is enabled before the text is set.
          textDetailSettingsCell.setMultilineDetail(true);
          if (position == resetRow) {
            textDetailSettingsCell.setTextAndValue(LocaleController.getString("ResetAllZenmelorSetting", R.string.ResetAllZenmelorSetting), LocaleController.getString("UndoAllCustomZenmelorSetting", R.string.UndoAllCustomZenmelorSetting), false);
          }
          break;
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      switch (viewType) {
        case 0:
          view = new i1_2(context);
          view.setBackgroundColor(Theme.getColor(Theme.f6));
          break;
        case 1:
          view = new N2_2(context);
          break;
        case 2:
          view = new n4_2(context);
          view.setBackgroundColor(Theme.getColor(Theme.f6));
          break;
        case 3:
          view = new TextCheckCell(context);
          view.setBackgroundColor(Theme.getColor(Theme.f6));
          break;
        case 4:
          view = new F1_2(context);
          view.setBackgroundColor(Theme.getColor(Theme.f6));
          break;
        case 6:
          view = new TextDetailSettingsCell(context);
          view.setBackgroundColor(Theme.getColor(Theme.f6));
          break;
        case 5:
        default:
          view = new n4_2(context);
          view.setBackgroundColor(Theme.getColor(Theme.f6));
          break;
      }
      // The holder wraps the cell, so onBindViewHolder can cast itemView back to the class chosen
      // here.
      return new RecyclerListView.Holder(view);
    }
  }
}
