/*
 * greenDAO session holding the PackageInfoDao, built from the config DaoMaster registered.
 * JunkPackageTracker and JunkScanner reach it through the application object to read and write
 * package names.
 */
package co.implus.implus_base.utils.junk;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final PackageInfoDao packageInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope is not shared with other sessions built from the
        // same map.
        DaoConfig packageInfoDaoConfig = daoConfigMap.get(PackageInfoDao.class).clone();
        packageInfoDaoConfig.initIdentityScope(type);

        packageInfoDao = new PackageInfoDao(packageInfoDaoConfig, this);

        // Lets the session's generic entity calls find the DAO for PackageInfo objects.
        registerDao(PackageInfo.class, packageInfoDao);
    }

    public PackageInfoDao getPackageInfoDao() {
        return packageInfoDao;
    }

}
