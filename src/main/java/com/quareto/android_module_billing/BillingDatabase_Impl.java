/*
 * Room implementation of BillingDatabase. Each DAO is created lazily, once per database instance.
 * createOpenHelper wires BillingDatabaseOpenDelegate into a RoomOpenHelper, and that delegate
 * calls back into onOpenDatabase once the database is open. The invalidation tracker watches the
 * SkuDetails and Purchase tables, and clearAllTables empties those same two tables.
 */
package com.quareto.android_module_billing;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.BillingDatabaseOpenDelegate;
import billing.dao.PurchaseDao;
import billing.dao.PurchaseDaoImpl;
import billing.dao.SkuDetailsDao;
import billing.dao.SkuDetailsDaoImpl;

public final class BillingDatabase_Impl extends BillingDatabase
{

    /**
     * volatile makes the first unlocked read in getPurchaseDao see a fully constructed DAO that
     * another thread published.
     */
    public volatile PurchaseDao _purchaseDao;
    public volatile SkuDetailsDao _skuDetailsDao;

    @Override
    public PurchaseDao getPurchaseDao()
    {
        if (_purchaseDao != null)
        {
            return _purchaseDao;
        } else
        {
            // Double-checked locking. The check is repeated inside the lock so that two threads
            // racing past the first null check still create only one DAO.
            synchronized (this)
            {
                if (_purchaseDao == null)
                {
                    _purchaseDao = new PurchaseDaoImpl(this);
                }
                return _purchaseDao;
            }
        }
    }

    @Override
    public SkuDetailsDao getSkuDao()
    {
        if (_skuDetailsDao != null)
        {
            return _skuDetailsDao;
        } else
        {
            synchronized (this)
            {
                // The same double-checked pattern as getPurchaseDao, so each database instance
                // holds a single SkuDetailsDao.
                if (_skuDetailsDao == null)
                {
                    _skuDetailsDao = new SkuDetailsDaoImpl(this);
                }
                return _skuDetailsDao;
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config)
    {
        // Passes schema version 1 and two hash strings, which RoomOpenHelper compares with what is
        // stored in the database when it opens.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(config, new BillingDatabaseOpenDelegate(this, 1),
                "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelperCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        // Listed tables are watched for changes. A table that is queried but not named here would
        // not send change notifications.
        return new InvalidationTracker(this, "SkuDetails", "Purchase");
    }

    @Override
    public void clearAllTables()
    {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // The two deletes run one after the other, with no transaction around them.
        db.execSQL("DELETE FROM `SkuDetails`");
        db.execSQL("DELETE FROM `Purchase`");
    }

    /** Called by the open delegate once the database is open. */
    public void onOpenDatabase(SupportSQLiteDatabase db)
    {
        // The tracker needs the open database, so this must run before any query depends on change
        // notifications.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
