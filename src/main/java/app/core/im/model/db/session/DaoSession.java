/*
 * Builds one greenDAO session over a database. For each of the seventeen entity tables it copies
 * the shared DaoConfig from the map, gives the copy an identity scope of the requested type,
 * creates the DAO bound to this session and registers that DAO under its entity class. All configs
 * are prepared before any DAO is created, because a greenDAO DAO takes its identity scope from its
 * config when it is constructed. clear() later empties those same per-config caches, prepare()
 * creates missing tables on the session's database, and the getters hand out DAOs that live as
 * long as the session.
 */
package app.core.im.model.db.session;

import java.util.Map;

import common.app.lg4e.entity.Account;
import common.app.im.model.entity.AddNewFriends;
import common.app.im.model.entity.BlackUser;
import common.app.mall.db.City;
import common.app.model.entity.Conversion;
import common.app.qq_file.bean.FileInfo;
import common.app.im.model.entity.Friends;
import common.app.im.model.entity.FriendsGroup;
import common.app.im.model.entity.FriendsShip;
import common.app.im.model.entity.GroupMember;
import common.app.im.model.entity.GroupShip;
import common.app.im.model.entity.ImGroup;
import common.app.im.model.entity.ImPic;
import common.app.im.model.entity.ImSetting;
import common.app.im.model.entity.LocalContact;
import common.app.im.model.entity.SearchEntity;
import common.app.mall.db.ZenmeLixCarEntity;

import common.app.im.model.db.dao.AccountDao;
import common.app.im.model.db.dao.AddNewFriendsDao;
import common.app.im.model.db.dao.BlackUserDao;
import common.app.im.model.db.dao.CityDao;
import common.app.im.model.db.dao.ConversionDao;
import common.app.im.model.db.dao.FileInfoDao;
import common.app.im.model.db.dao.FriendsDao;
import common.app.im.model.db.dao.FriendsGroupDao;
import common.app.im.model.db.dao.FriendsShipDao;
import common.app.im.model.db.dao.GroupMemberDao;
import common.app.im.model.db.dao.GroupShipDao;
import common.app.im.model.db.dao.ImGroupDao;
import common.app.im.model.db.dao.ImPicDao;
import common.app.im.model.db.dao.ImSettingDao;
import common.app.im.model.db.dao.LocalContactDao;
import common.app.im.model.db.dao.SearchEntityDao;
import common.app.im.model.db.dao.ZenmeLixCarEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per table, all sharing the database and identity scope given by DaoMaster.
 * Callers get it from DbManager.getDaoSession().
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the map. Each copy owns the identity scope its DAO
     * uses, which is how clear() reaches the DAO caches without touching the DAOs.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig addNewFriendsDaoConfig;
    private final DaoConfig blackUserDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig conversionDaoConfig;
    private final DaoConfig fileInfoDaoConfig;
    private final DaoConfig friendsDaoConfig;
    private final DaoConfig friendsGroupDaoConfig;
    private final DaoConfig friendsShipDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig groupShipDaoConfig;
    private final DaoConfig imGroupDaoConfig;
    private final DaoConfig imPicDaoConfig;
    private final DaoConfig imSettingDaoConfig;
    private final DaoConfig localContactDaoConfig;
    private final DaoConfig searchEntityDaoConfig;
    private final DaoConfig zenmeLixCarEntityDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and never replaced, so every getter
     * returns the same instance for the whole life of the session.
     */
    private final AccountDao accountDao;
    private final AddNewFriendsDao addNewFriendsDao;
    private final BlackUserDao blackUserDao;
    private final CityDao cityDao;
    private final ConversionDao conversionDao;
    private final FileInfoDao fileInfoDao;
    private final FriendsDao friendsDao;
    private final FriendsGroupDao friendsGroupDao;
    private final FriendsShipDao friendsShipDao;
    private final GroupMemberDao groupMemberDao;
    private final GroupShipDao groupShipDao;
    private final ImGroupDao imGroupDao;
    private final ImPicDao imPicDao;
    private final ImSettingDao imSettingDao;
    private final LocalContactDao localContactDao;
    private final SearchEntityDao searchEntityDao;
    private final ZenmeLixCarEntityDao zenmeLixCarEntityDao;

    /**
     * Every one of the seventeen DAO classes must be a key of daoConfigMap. A missing entry makes
     * get return null, the clone call then throws NullPointerException, and no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for getDatabase() and for its
        // transaction helpers.
        super(db);

        // Cloning leaves the map's config untouched. The identity scope set next therefore belongs
        // to this session alone, and other sessions built from the same map get caches of their
        // own.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        // With IdentityScopeType.Session, loaded entities are cached by key, so repeated loads of
        // one key return the same object; with None nothing is cached.
        accountDaoConfig.initIdentityScope(type);

        addNewFriendsDaoConfig = daoConfigMap.get(AddNewFriendsDao.class).clone();
        addNewFriendsDaoConfig.initIdentityScope(type);

        blackUserDaoConfig = daoConfigMap.get(BlackUserDao.class).clone();
        blackUserDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        conversionDaoConfig = daoConfigMap.get(ConversionDao.class).clone();
        conversionDaoConfig.initIdentityScope(type);

        fileInfoDaoConfig = daoConfigMap.get(FileInfoDao.class).clone();
        fileInfoDaoConfig.initIdentityScope(type);

        friendsDaoConfig = daoConfigMap.get(FriendsDao.class).clone();
        friendsDaoConfig.initIdentityScope(type);

        friendsGroupDaoConfig = daoConfigMap.get(FriendsGroupDao.class).clone();
        friendsGroupDaoConfig.initIdentityScope(type);

        friendsShipDaoConfig = daoConfigMap.get(FriendsShipDao.class).clone();
        friendsShipDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        groupShipDaoConfig = daoConfigMap.get(GroupShipDao.class).clone();
        groupShipDaoConfig.initIdentityScope(type);

        imGroupDaoConfig = daoConfigMap.get(ImGroupDao.class).clone();
        imGroupDaoConfig.initIdentityScope(type);

        imPicDaoConfig = daoConfigMap.get(ImPicDao.class).clone();
        imPicDaoConfig.initIdentityScope(type);

        imSettingDaoConfig = daoConfigMap.get(ImSettingDao.class).clone();
        imSettingDaoConfig.initIdentityScope(type);

        localContactDaoConfig = daoConfigMap.get(LocalContactDao.class).clone();
        localContactDaoConfig.initIdentityScope(type);

        searchEntityDaoConfig = daoConfigMap.get(SearchEntityDao.class).clone();
        searchEntityDaoConfig.initIdentityScope(type);

        zenmeLixCarEntityDaoConfig = daoConfigMap.get(ZenmeLixCarEntityDao.class).clone();
        zenmeLixCarEntityDaoConfig.initIdentityScope(type);

        // These calls must follow all initIdentityScope calls: each DAO reads its config's
        // identity scope at construction, so a scope set afterwards would not be seen by the DAO.
        accountDao = new AccountDao(accountDaoConfig, this);
        addNewFriendsDao = new AddNewFriendsDao(addNewFriendsDaoConfig, this);
        blackUserDao = new BlackUserDao(blackUserDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        conversionDao = new ConversionDao(conversionDaoConfig, this);
        fileInfoDao = new FileInfoDao(fileInfoDaoConfig, this);
        friendsDao = new FriendsDao(friendsDaoConfig, this);
        friendsGroupDao = new FriendsGroupDao(friendsGroupDaoConfig, this);
        friendsShipDao = new FriendsShipDao(friendsShipDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        groupShipDao = new GroupShipDao(groupShipDaoConfig, this);
        imGroupDao = new ImGroupDao(imGroupDaoConfig, this);
        imPicDao = new ImPicDao(imPicDaoConfig, this);
        imSettingDao = new ImSettingDao(imSettingDaoConfig, this);
        localContactDao = new LocalContactDao(localContactDaoConfig, this);
        searchEntityDao = new SearchEntityDao(searchEntityDaoConfig, this);
        zenmeLixCarEntityDao = new ZenmeLixCarEntityDao(zenmeLixCarEntityDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic calls, such as insert(entity)
        // or load(Class, key), find the right DAO from the entity's class. An entity class left
        // out here cannot be used through those calls.
        registerDao(Account.class, accountDao);
        registerDao(AddNewFriends.class, addNewFriendsDao);
        registerDao(BlackUser.class, blackUserDao);
        registerDao(City.class, cityDao);
        registerDao(Conversion.class, conversionDao);
        registerDao(FileInfo.class, fileInfoDao);
        registerDao(Friends.class, friendsDao);
        registerDao(FriendsGroup.class, friendsGroupDao);
        registerDao(FriendsShip.class, friendsShipDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(GroupShip.class, groupShipDao);
        registerDao(ImGroup.class, imGroupDao);
        registerDao(ImPic.class, imPicDao);
        registerDao(ImSetting.class, imSettingDao);
        registerDao(LocalContact.class, localContactDao);
        registerDao(SearchEntity.class, searchEntityDao);
        registerDao(ZenmeLixCarEntity.class, zenmeLixCarEntityDao);
    }

    /**
     * Empties the identity scope of every DAO, so later queries read rows from the database again.
     */
    public void clear() {
        // Only cached objects are dropped; database rows stay as they are. Entity objects that
        // callers already hold stop being the instances that a fresh load returns.
        accountDaoConfig.clearIdentityScope();
        addNewFriendsDaoConfig.clearIdentityScope();
        blackUserDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        conversionDaoConfig.clearIdentityScope();
        fileInfoDaoConfig.clearIdentityScope();
        friendsDaoConfig.clearIdentityScope();
        friendsGroupDaoConfig.clearIdentityScope();
        friendsShipDaoConfig.clearIdentityScope();
        groupMemberDaoConfig.clearIdentityScope();
        groupShipDaoConfig.clearIdentityScope();
        imGroupDaoConfig.clearIdentityScope();
        imPicDaoConfig.clearIdentityScope();
        imSettingDaoConfig.clearIdentityScope();
        localContactDaoConfig.clearIdentityScope();
        searchEntityDaoConfig.clearIdentityScope();
        zenmeLixCarEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Makes sure every table exists, creating only the missing ones.
     */
    public void prepare() {
        // Works on getDatabase(), the same database the DAOs read and write, so it can be called
        // at any time after construction without building a new session.
        DaoMaster.createAllTables(getDatabase(), true);
    }

    /**
     * Each getter returns the instance built in the constructor, so callers across the app share
     * the DAO and its identity scope.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }

    public AddNewFriendsDao getAddNewFriendsDao() {
        return addNewFriendsDao;
    }

    public BlackUserDao getBlackUserDao() {
        return blackUserDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public ConversionDao getConversionDao() {
        return conversionDao;
    }

    public FileInfoDao getFileInfoDao() {
        return fileInfoDao;
    }

    public FriendsDao getFriendsDao() {
        return friendsDao;
    }

    public FriendsGroupDao getFriendsGroupDao() {
        return friendsGroupDao;
    }

    public FriendsShipDao getFriendsShipDao() {
        return friendsShipDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public GroupShipDao getGroupShipDao() {
        return groupShipDao;
    }

    public ImGroupDao getImGroupDao() {
        return imGroupDao;
    }

    public ImPicDao getImPicDao() {
        return imPicDao;
    }

    public ImSettingDao getImSettingDao() {
        return imSettingDao;
    }

    public LocalContactDao getLocalContactDao() {
        return localContactDao;
    }

    public SearchEntityDao getSearchEntityDao() {
        return searchEntityDao;
    }

    /**
     * The field is final and set once in the constructor, so this never returns null for a
     * constructed session.
     */
    public ZenmeLixCarEntityDao getZenmeLixCarEntityDao() {
        return zenmeLixCarEntityDao;
    }
}
