/*
 * Holds one RecordDao and one UserInfoDao built for a single session. Each DAO gets its own clone
 * of the master's config, so the identity scope chosen for this session does not alter the shared
 * config or other sessions. registerDao maps each entity class to its DAO for the session's
 * generic calls.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig recordDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final RecordDao recordDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a class that was never registered, so this line relies on DaoMaster
        // having registered RecordDao first.
        recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
        recordDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        recordDao = new RecordDao(recordDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Lets session-level calls such as insert(entity) pick the DAO from the entity's class.
        registerDao(Record.class, recordDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
