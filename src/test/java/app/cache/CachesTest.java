/*
 * Runs each per-account cache against its database, saving, reading back, updating and deleting
 * model objects. Most models are built with Gson from short JSON strings, so the tests cover the
 * same field names the server data uses. Every test first clears the stores it touches, because
 * rows in one account's database would otherwise carry over between tests. Related stores are
 * cleared together (ads with their feature caches), because saving an ad also writes its features.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenmelor.Models.Contact;
import com.zenmelor.Models.ContactChange;
import com.zenmelor.Models.FilterIcon;
import com.zenmelor.Models.FullScreenAd;
import com.zenmelor.Models.FullScreenAd2;
import com.zenmelor.Models.NativeAd2;
import com.zenmelor.Models.NativeAdEntity;
import com.zenmelor.Models.PromoInfo;
import com.zenmelor.Models.PromotionalVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The per-account stores, each through its cache as the app started by ApplicationLoader uses it. */
@RunWith(RobolectricTestRunner.class)
public class CachesTest {
    /**
     * Gson's fromJson(String) reads leniently, so the unquoted keys and single-quoted strings used
     * below parse.
     */
    private static final Gson gson = new Gson();

    @Test
    public void accountsKeepSeparateFolderIcons() {
        // Both accounts are cleared so the null lookup on account 1 proves the stores are
        // separate, not just empty by chance.
        FolderCache.getInstance(0).clear();
        FolderCache.getInstance(1).clear();
        // The constructor takes a null row id, filter id 7 and icon id 4, as the lookup by 7
        // returning icon 4 shows.
        FolderCache.getInstance(0).insert(new FilterIcon(null, 7, 4));
        FolderCache.getInstance(0).insert(new FilterIcon(null, 9, 2));

        // Looked up by the filter id, not by the row id.
        assertEquals(4, FolderCache.getInstance(0).getById(7).getIconId());
        assertNull(FolderCache.getInstance(1).getById(7));
        FolderCache.getInstance(0).deleteByFilterId(7);
        assertNull(FolderCache.getInstance(0).getById(7));
        // Only filter 9's row is left after filter 7 is deleted.
        assertEquals(1, FolderCache.getInstance(0).getAll().size());
    }

    @Test
    public void adDialogsByPositionAndUnreadCount() {
        AdDialogCache cache = AdDialogCache.getInstance(0);
        cache.clear();
        cache.save(gson.fromJson("{title:'a',position:2,notification_id:11,unread_count:3}", NativeAdEntity.class));
        cache.save(gson.fromJson("{title:'b',position:1,notification_id:12,unread_count:4,mute:true}", NativeAdEntity.class));
        cache.save(gson.fromJson("{title:'c',position:3,notification_id:13,unread_count:5}", NativeAdEntity.class));
        // Same position replaces the ad there; muted ads add no unread count.
        cache.save(gson.fromJson("{title:'d',position:3,notification_id:14,unread_count:6}", NativeAdEntity.class));
        // Positions 1, 2 and 3 give b, a, d. Ad d replaced c at position 3. Unread is a's 3 plus
        // d's 6, which is 9. Muted b's 4 and replaced c's 5 do not count.
        List<NativeAdEntity> all = cache.getAllByPosition();
        assertEquals(Arrays.asList("b", "a", "d"), names(all));
        assertEquals(9, cache.getUnreadCount());

        // Same notification id takes over the old row.
        NativeAdEntity old = cache.getByNotificationId(11);
        cache.save(gson.fromJson("{title:'e',position:5,notification_id:11}", NativeAdEntity.class));
        // The new save keeps the old row id of ad a, so the list still holds three ads: b, e at
        // position 5, and d.
        assertEquals("e", cache.getById(old.getId()).getTitle());
        assertEquals(3, cache.getAllByPosition().size());
    }

    @Test
    public void promotionalVideosByTypeMaskAndNeedUpdate() {
        PromotionalVideoCache cache = PromotionalVideoCache.getInstance(0);
        cache.clear();
        ArrayList<PromotionalVideo> videos = new ArrayList<>(Arrays.asList(gson.fromJson("["
                + "{id:1,type:1,priority:1,links:[{id:51,link:'http://x/1'}]},"
                + "{id:2,type:2,priority:5},{id:3,type:4,priority:2},{id:4,type:5,priority:3}]", PromotionalVideo[].class)));
        // All four have no name yet, because none has been downloaded.
        cache.saveAll(videos, true);
        // None downloaded yet: all are waiting for a file name.
        assertEquals(4, cache.getAllWithoutName().size());
        // Naming each video and updating it takes it off the without-name list, so getByType below
        // returns them.
        for (PromotionalVideo video : cache.getAllWithoutName()) {
            video.setName("v" + video.getId() + ".mp4");
            cache.update(video);
        }
        // Bit mask 3 matches types 1, 2 and 5 (not 4), highest priority first.
        List<Long> ids = new ArrayList<>();
        // With type & 3: 1&3 = 1, 2&3 = 2, 5&3 = 1 and 4&3 = 0. The matches, by priority 5, 3 and
        // 1, are ids 2, 4 and 1.
        for (PromotionalVideo video : cache.getByType(3)) {
            ids.add(video.getId());
        }
        assertEquals(Arrays.asList(2L, 4L, 1L), ids);

        // Mask 1 matches types 1 and 5, which are ids 4 and 1 by priority. Index 1 is therefore
        // video 1, the one with link 51.
        PromotionalVideo first = cache.getByType(1).get(1);
        assertEquals(51, first.getPromotionalLinks().get(0).getLinkId());
        first.setNeedUpdate(true);
        cache.update(first);
        assertEquals(1, cache.getNeedUpdate().size());
        // Clearing the flag on the videos returned leaves none to update.
        cache.clearNeedUpdate(cache.getNeedUpdate());
        assertTrue(cache.getNeedUpdate().isEmpty());

        // With video 1 gone, mask 1 matches only video 4.
        cache.delete(first);
        assertEquals(1, cache.getByType(1).size());
        // A video the server marks deleted is removed.
        cache.saveAll(new ArrayList<>(Arrays.asList(gson.fromJson("[{id:2,deleted:true}]", PromotionalVideo[].class))), false);
        assertEquals(1, cache.getByType(3).size());
    }

    @Test
    public void contactChangesKeepOnlyTheLastPhotoPerUser() {
        ContactChangeCache cache = ContactChangeCache.getInstance(0);
        cache.clear();
        // User 5's second PHOTO replaces the first, so the four saves leave three rows: 5 NAME,
        // 5's later photo, and 6 PHOTO.
        cache.save(new ContactChange(null, 5, "PHOTO", "{}"));
        cache.save(new ContactChange(null, 5, "NAME", "Ann"));
        cache.save(new ContactChange(null, 5, "PHOTO", "{\"id\":2}"));
        cache.save(new ContactChange(null, 6, "PHOTO", "{}"));
        List<ContactChange> all = cache.getAll();
        assertEquals(3, all.size());
        // Newest first.
        assertEquals(6, all.get(0).getUserId());
        // Index 1 is user 5's later photo, saved after the NAME row.
        assertEquals("{\"id\":2}", all.get(1).getChanges());

        // Both of user 5's rows go, leaving user 6's photo, which is then deleted by its row id.
        cache.deleteByUserId(5);
        assertEquals(1, cache.getAll().size());
        cache.deleteById(cache.getAll().get(0).getId());
        assertTrue(cache.getAll().isEmpty());
    }

    @Test
    public void evlaZoFullScreenAdsWithTheirFeatures() {
        EvlaZoFullScreenAdCache cache = EvlaZoFullScreenAdCache.getInstance(0);
        cache.clear();
        // The feature store is cleared as well, because the ad's features are stored there and
        // read back with it.
        EvlaZoAdFeatureCache.getInstance(0).clear();
        String json = "{ad_id:'x1',icon_url:'i',video_url:'v',image_url:'m',title:'T',message:'M',action_button:'Go',"
                + "note:'n',variation:2,subtype:3,intent_url:'link',countdown_time:5,colored_icon:true,force:true,"
                + "features:[{title:'f1',image_url:'fi'},{title:'f2'}]}";
        cache.save(gson.fromJson(json, FullScreenAd2.class));
        // Saving again replaces its features instead of adding to them.
        cache.save(gson.fromJson(json, FullScreenAd2.class));

        FullScreenAd2 ad = cache.getByAdId("x1");
        assertEquals("Go", ad.getActionButton());
        assertEquals("link", ad.getIntentUrl());
        assertEquals("v", ad.getVideoUrl());
        assertEquals("i", ad.getIconUrl());
        assertEquals("m", ad.getImageUrl());
        assertEquals("n", ad.getNote());
        assertEquals(2, ad.getVariation());
        assertEquals(5, ad.getCountdownTime());
        assertTrue(ad.isColoredIcon() && ad.isForce());
        List<PromoInfo> features = ad.getFeatures();
        // Two features, not four, after two saves of the same ad.
        assertEquals(2, features.size());
        assertEquals("fi", features.get(0).getImageUrl());

        ad.setShowCount(4);
        // Updating the show count keeps a single row for ad x1.
        cache.update(ad);
        assertEquals(1, cache.getAll().size());
        cache.deleteByAdId("x1");
        assertNull(cache.getByAdId("x1"));
    }

    @Test
    public void evlaZoNativeAdsByPosition() {
        EvlaZoNativeAdCache cache = EvlaZoNativeAdCache.getInstance(0);
        cache.clear();
        cache.insert(gson.fromJson("{ad_id:'n1',title:'one',position:2,cta:'Open',mute:true,three_line:true}", NativeAd2.class));
        cache.insert(gson.fromJson("{ad_id:'n2',title:'two',position:1}", NativeAd2.class));
        // n2 has position 1, so it comes first.
        assertEquals("n2", cache.getAllByPosition().get(0).getAdId());
        NativeAd2 ad = cache.getByAdId("n1");
        assertEquals("Open", ad.getCta());
        assertTrue(ad.isMute() && ad.isThreeLine());
        ad.setClickCount(3);
        cache.update(ad);
        assertEquals(3, cache.getByAdId("n1").getClickCount());
        cache.deleteByAdId("n1");
        assertNull(cache.getByAdId("n1"));
    }

    @Test
    public void fullScreenAdsWithTheirFeatures() {
        FullScreenAdCache cache = FullScreenAdCache.getInstance(0);
        cache.clear();
        AdFeatureCache.getInstance(0).clear();
        // The two features are saved with the ad and come back through getById(8).
        cache.save(gson.fromJson("{id:8,title:'T',video_url:'v',features:[{title:'a'},{title:'b'}]}", FullScreenAd.class));
        FullScreenAd ad = cache.getById(8);
        assertEquals("v", ad.getVideoUrl());
        assertEquals(2, ad.getFeatures().size());
        cache.deleteById(8);
        assertNull(cache.getById(8));
    }

    @Test
    public void contactsAndSavedMessages() {
        SpecificContactCache specific = SpecificContactCache.getInstance(0);
        specific.clear();
        specific.addSecretContact(42);
        // getCache() maps the user id to its row id. After load() re-reads from the database, the
        // same row id is there, so the add was written through.
        long rowId = specific.getCache().get(42L);
        specific.load();
        assertEquals(Long.valueOf(rowId), specific.getCache().get(42L));
        specific.deleteSecretContacts();
        specific.load();
        assertTrue(specific.getCache().isEmpty());

        ZenmelorContactCache contacts = ZenmelorContactCache.getInstance(0);
        contacts.clear();
        // ensureContact is called twice for the same user. Only that the contact is found
        // afterwards is checked.
        contacts.ensureContact(3);
        contacts.ensureContact(3);
        assertNotNull(contacts.getByUserId(3));
        contacts.deleteByUserIds(Arrays.asList(3L));
        assertNull(contacts.getByUserId(3));

        // The contact list's snapshot (All) and its pending changes are replaced and cleared apart.
        ContactCache telegram = ContactCache.getInstance(0);
        telegram.deleteAll();
        // One pending change (New, user 5) and one snapshot row (All, user 6) are saved.
        telegram.saveAll(Arrays.asList(new Contact(null, 5, ContactCache.ChangeType.New.ordinal()), new Contact(null, 6, ContactCache.ChangeType.All.ordinal())));
        // replaceAll swaps only the All rows: user 6 gives way to 7, and user 5's New row stays
        // pending.
        telegram.replaceAll(Arrays.asList(new Contact(null, 7, ContactCache.ChangeType.All.ordinal())));
        assertEquals(7, telegram.loadAll().get(0).getId());
        assertEquals(1, telegram.loadAll().size());
        assertEquals(5, telegram.loadPendingChanges().get(0).getId());
        // clearChanges empties the pending list but leaves the snapshot row for user 7.
        telegram.clearChanges();
        assertTrue(telegram.loadPendingChanges().isEmpty());
        assertEquals(1, telegram.loadAll().size());

        UserStoryCache stories = UserStoryCache.getInstance(0);
        stories.clear();
        stories.setIndex(9, 2);
        // The second index for user 9 overwrites the first. A user with no stored index gives −1.
        stories.setIndex(9, 4);
        assertEquals(4, stories.getIndex(9));
        assertEquals(-1, stories.getIndex(10));

        // A message id is joined from its low and high 32-bit halves.
        SavedMessagesCache saved = SavedMessagesCache.getInstance(0);
        saved.clear();
        saved.save(1, 100, 7, 2);
        // Here 7 is the low half and 2 the high half: 2 × 4294967296 + 7 = 8589934599.
        assertEquals(2L * 4294967296L + 7, saved.getMessage(1, 7, 2).getMessageId());
        // The first argument is part of the key: the same halves under 2 find nothing.
        assertNull(saved.getMessage(2, 7, 2));
        saved.deleteBySavedMessageId(1, 100);
        assertNull(saved.getMessage(1, 7, 2));
    }

    /**
     * Maps the entities to their titles, keeping the list's order, for a single list comparison.
     */
    private static List<String> names(List<NativeAdEntity> list) {
        List<String> names = new ArrayList<>();
        for (NativeAdEntity entity : list) {
            names.add(entity.getTitle());
        }
        return names;
    }
}
