package com.zenmelor.Models;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table, all sharing the database given to the constructor.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig evlaZoAdFeatureDaoConfig;
    private final DaoConfig evlaZoFullScreenAdDaoConfig;
    private final DaoConfig evlaZoNativeAdDaoConfig;
    private final DaoConfig adDialogDaoConfig;
    private final DaoConfig adFeatureDaoConfig;
    private final DaoConfig zenmelorContactDaoConfig;
    private final DaoConfig contactChangeDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig fullScreenAdDaoConfig;
    private final DaoConfig promotionalLinkDaoConfig;
    private final DaoConfig promotionalVideoDaoConfig;
    private final DaoConfig savedMessagesDaoConfig;
    private final DaoConfig specificContactDaoConfig;
    private final DaoConfig telegramContactDaoConfig;
    private final DaoConfig userStoryDaoConfig;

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
    public DaoSession(Database db, IdentityScopeType type, Map daoConfigMap) {
        super(db);

        // The config is cloned so that state set on it for this session is not shared with other
        // sessions of the same DaoMaster.
        evlaZoAdFeatureDaoConfig = ((DaoConfig) daoConfigMap.get(EvlaZoAdFeatureDao.class)).clone();
        evlaZoAdFeatureDaoConfig.initIdentityScope(type);

        evlaZoFullScreenAdDaoConfig = ((DaoConfig) daoConfigMap.get(EvlaZoFullScreenAdDao.class)).clone();
        evlaZoFullScreenAdDaoConfig.initIdentityScope(type);

        evlaZoNativeAdDaoConfig = ((DaoConfig) daoConfigMap.get(EvlaZoNativeAdDao.class)).clone();
        evlaZoNativeAdDaoConfig.initIdentityScope(type);

        adDialogDaoConfig = ((DaoConfig) daoConfigMap.get(AdDialogDao.class)).clone();
        adDialogDaoConfig.initIdentityScope(type);

        adFeatureDaoConfig = ((DaoConfig) daoConfigMap.get(AdFeatureDao.class)).clone();
        adFeatureDaoConfig.initIdentityScope(type);

        zenmelorContactDaoConfig = ((DaoConfig) daoConfigMap.get(ZenmelorContactDao.class)).clone();
        zenmelorContactDaoConfig.initIdentityScope(type);

        contactChangeDaoConfig = ((DaoConfig) daoConfigMap.get(ContactChangeDao.class)).clone();
        contactChangeDaoConfig.initIdentityScope(type);

        folderDaoConfig = ((DaoConfig) daoConfigMap.get(FolderDao.class)).clone();
        folderDaoConfig.initIdentityScope(type);

        fullScreenAdDaoConfig = ((DaoConfig) daoConfigMap.get(FullScreenAdDao.class)).clone();
        fullScreenAdDaoConfig.initIdentityScope(type);

        promotionalLinkDaoConfig = ((DaoConfig) daoConfigMap.get(PromotionalLinkDao.class)).clone();
        promotionalLinkDaoConfig.initIdentityScope(type);

        promotionalVideoDaoConfig = ((DaoConfig) daoConfigMap.get(PromotionalVideoDao.class)).clone();
        promotionalVideoDaoConfig.initIdentityScope(type);

        savedMessagesDaoConfig = ((DaoConfig) daoConfigMap.get(SavedMessagesDao.class)).clone();
        savedMessagesDaoConfig.initIdentityScope(type);

        specificContactDaoConfig = ((DaoConfig) daoConfigMap.get(SpecificContactDao.class)).clone();
        specificContactDaoConfig.initIdentityScope(type);

        telegramContactDaoConfig = ((DaoConfig) daoConfigMap.get(TelegramContactDao.class)).clone();
        telegramContactDaoConfig.initIdentityScope(type);

        userStoryDaoConfig = ((DaoConfig) daoConfigMap.get(UserStoryDao.class)).clone();
        userStoryDaoConfig.initIdentityScope(type);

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
        registerDao(EvlaZoFeature.class, evlaZoAdFeatureDao);
        registerDao(FullScreenAd2.class, evlaZoFullScreenAdDao);
        registerDao(NativeAd2.class, evlaZoNativeAdDao);
        registerDao(NativeAdEntity.class, adDialogDao);
        registerDao(AdFeature.class, adFeatureDao);
        registerDao(UserContact.class, zenmelorContactDao);
        registerDao(ContactChange.class, contactChangeDao);
        registerDao(FilterIcon.class, folderDao);
        registerDao(FullScreenAd.class, fullScreenAdDao);
        registerDao(PromotionalLink.class, promotionalLinkDao);
        registerDao(PromotionalVideo.class, promotionalVideoDao);
        registerDao(MessageRef.class, savedMessagesDao);
        registerDao(ChatSummary.class, specificContactDao);
        registerDao(Contact.class, telegramContactDao);
        registerDao(SessionCounter.class, userStoryDao);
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
