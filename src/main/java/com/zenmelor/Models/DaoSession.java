package com.zenmelor.Models;

import org.greenrobot.greendao.database.Database;

import java.util.Map;

/**
 * Holds one DAO per table, all sharing the database given to the constructor.
 */
public class DaoSession extends B9.c_2 {

    private final D9.a_2 evlaZoAdFeatureDaoConfig;
    private final D9.a_2 evlaZoFullScreenAdDaoConfig;
    private final D9.a_2 evlaZoNativeAdDaoConfig;
    private final D9.a_2 adDialogDaoConfig;
    private final D9.a_2 adFeatureDaoConfig;
    private final D9.a_2 zenmelorContactDaoConfig;
    private final D9.a_2 contactChangeDaoConfig;
    private final D9.a_2 folderDaoConfig;
    private final D9.a_2 fullScreenAdDaoConfig;
    private final D9.a_2 promotionalLinkDaoConfig;
    private final D9.a_2 promotionalVideoDaoConfig;
    private final D9.a_2 savedMessagesDaoConfig;
    private final D9.a_2 specificContactDaoConfig;
    private final D9.a_2 telegramContactDaoConfig;
    private final D9.a_2 userStoryDaoConfig;

    private final EvlaZoAdFeatureDao evlaZoAdFeatureDao;
    private final EvlaZoFullScreenAdDao evlaZoFullScreenAdDao;
    private final EvlaZoNativeAdDao evlaZoNativeAdDao;
    private final AdDialogDao adDialogDao;
    private final AdFeatureDao adFeatureDao;
    private final ZenmelorContactDao zenmelorContactDao;
    private final ContactChangeDao contactChangeDao;
    private final FolderDao folderDao;
    private final FullScreenAdDao fullScreenAdDao;
    private final PromotionalLinkDao promotionalLinkDao;
    private final PromotionalVideoDao promotionalVideoDao;
    private final SavedMessagesDao savedMessagesDao;
    private final SpecificContactDao specificContactDao;
    private final TelegramContactDao telegramContactDao;
    private final UserStoryDao userStoryDao;

    /**
     * daoConfigMap comes from DaoMaster and must hold a config for every DAO class listed below. A
     * missing one makes get return null, and clone then throws NullPointerException.
     */
    public DaoSession(Database db, C9.d_2 type, Map daoConfigMap) {
        super(db);

        // The config is cloned so that state set on it for this session is not shared with other
        // sessions of the same DaoMaster.
        evlaZoAdFeatureDaoConfig = ((D9.a_2) daoConfigMap.get(EvlaZoAdFeatureDao.class)).clone();
        evlaZoAdFeatureDaoConfig.d(type);

        evlaZoFullScreenAdDaoConfig = ((D9.a_2) daoConfigMap.get(EvlaZoFullScreenAdDao.class)).clone();
        evlaZoFullScreenAdDaoConfig.d(type);

        evlaZoNativeAdDaoConfig = ((D9.a_2) daoConfigMap.get(EvlaZoNativeAdDao.class)).clone();
        evlaZoNativeAdDaoConfig.d(type);

        adDialogDaoConfig = ((D9.a_2) daoConfigMap.get(AdDialogDao.class)).clone();
        adDialogDaoConfig.d(type);

        adFeatureDaoConfig = ((D9.a_2) daoConfigMap.get(AdFeatureDao.class)).clone();
        adFeatureDaoConfig.d(type);

        zenmelorContactDaoConfig = ((D9.a_2) daoConfigMap.get(ZenmelorContactDao.class)).clone();
        zenmelorContactDaoConfig.d(type);

        contactChangeDaoConfig = ((D9.a_2) daoConfigMap.get(ContactChangeDao.class)).clone();
        contactChangeDaoConfig.d(type);

        folderDaoConfig = ((D9.a_2) daoConfigMap.get(FolderDao.class)).clone();
        folderDaoConfig.d(type);

        fullScreenAdDaoConfig = ((D9.a_2) daoConfigMap.get(FullScreenAdDao.class)).clone();
        fullScreenAdDaoConfig.d(type);

        promotionalLinkDaoConfig = ((D9.a_2) daoConfigMap.get(PromotionalLinkDao.class)).clone();
        promotionalLinkDaoConfig.d(type);

        promotionalVideoDaoConfig = ((D9.a_2) daoConfigMap.get(PromotionalVideoDao.class)).clone();
        promotionalVideoDaoConfig.d(type);

        savedMessagesDaoConfig = ((D9.a_2) daoConfigMap.get(SavedMessagesDao.class)).clone();
        savedMessagesDaoConfig.d(type);

        specificContactDaoConfig = ((D9.a_2) daoConfigMap.get(SpecificContactDao.class)).clone();
        specificContactDaoConfig.d(type);

        telegramContactDaoConfig = ((D9.a_2) daoConfigMap.get(TelegramContactDao.class)).clone();
        telegramContactDaoConfig.d(type);

        userStoryDaoConfig = ((D9.a_2) daoConfigMap.get(UserStoryDao.class)).clone();
        userStoryDaoConfig.d(type);

        // DAOs are created only after every config is prepared, and each receives this session.
        evlaZoAdFeatureDao = new EvlaZoAdFeatureDao(evlaZoAdFeatureDaoConfig, this);
        evlaZoFullScreenAdDao = new EvlaZoFullScreenAdDao(evlaZoFullScreenAdDaoConfig, this);
        evlaZoNativeAdDao = new EvlaZoNativeAdDao(evlaZoNativeAdDaoConfig, this);
        adDialogDao = new AdDialogDao(adDialogDaoConfig, this);
        adFeatureDao = new AdFeatureDao(adFeatureDaoConfig, this);
        zenmelorContactDao = new ZenmelorContactDao(zenmelorContactDaoConfig, this);
        contactChangeDao = new ContactChangeDao(contactChangeDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        fullScreenAdDao = new FullScreenAdDao(fullScreenAdDaoConfig, this);
        promotionalLinkDao = new PromotionalLinkDao(promotionalLinkDaoConfig, this);
        promotionalVideoDao = new PromotionalVideoDao(promotionalVideoDaoConfig, this);
        savedMessagesDao = new SavedMessagesDao(savedMessagesDaoConfig, this);
        specificContactDao = new SpecificContactDao(specificContactDaoConfig, this);
        telegramContactDao = new TelegramContactDao(telegramContactDaoConfig, this);
        userStoryDao = new UserStoryDao(userStoryDaoConfig, this);

        // Maps each entity class to the DAO that handles it, so generic session calls given an
        // entity find its DAO by class.
        a(EvlaZoFeature.class, evlaZoAdFeatureDao);
        a(FullScreenAd2.class, evlaZoFullScreenAdDao);
        a(NativeAd2.class, evlaZoNativeAdDao);
        a(NativeAdEntity.class, adDialogDao);
        a(AdFeature.class, adFeatureDao);
        a(UserContact.class, zenmelorContactDao);
        a(ContactChange.class, contactChangeDao);
        a(FilterIcon.class, folderDao);
        a(FullScreenAd.class, fullScreenAdDao);
        a(PromotionalLink.class, promotionalLinkDao);
        a(PromotionalVideo.class, promotionalVideoDao);
        a(MessageRef.class, savedMessagesDao);
        a(ChatSummary.class, specificContactDao);
        a(Contact.class, telegramContactDao);
        a(SessionCounter.class, userStoryDao);
    }

    public EvlaZoAdFeatureDao getEvlaZoAdFeatureDao() {
        return evlaZoAdFeatureDao;
    }

    public EvlaZoFullScreenAdDao getEvlaZoFullScreenAdDao() {
        return evlaZoFullScreenAdDao;
    }

    public EvlaZoNativeAdDao getEvlaZoNativeAdDao() {
        return evlaZoNativeAdDao;
    }

    public AdDialogDao getAdDialogDao() {
        return adDialogDao;
    }

    public AdFeatureDao getAdFeatureDao() {
        return adFeatureDao;
    }

    public ZenmelorContactDao getZenmelorContactDao() {
        return zenmelorContactDao;
    }

    public ContactChangeDao getContactChangeDao() {
        return contactChangeDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public FullScreenAdDao getFullScreenAdDao() {
        return fullScreenAdDao;
    }

    public PromotionalLinkDao getPromotionalLinkDao() {
        return promotionalLinkDao;
    }

    public PromotionalVideoDao getPromotionalVideoDao() {
        return promotionalVideoDao;
    }

    public SavedMessagesDao getSavedMessagesDao() {
        return savedMessagesDao;
    }

    public SpecificContactDao getSpecificContactDao() {
        return specificContactDao;
    }

    public TelegramContactDao getTelegramContactDao() {
        return telegramContactDao;
    }

    public UserStoryDao getUserStoryDao() {
        return userStoryDao;
    }

}
