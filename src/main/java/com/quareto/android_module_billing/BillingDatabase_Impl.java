package com.quareto.android_module_billing;

import billing.dao.PurchaseDao;
import billing.dao.PurchaseDaoImpl;
import billing.dao.SkuDetailsDao;
import billing.dao.SkuDetailsDaoImpl;

public final class BillingDatabase_Impl extends BillingDatabase
{

    /**
     * These fields are volatile so a thread on the unlocked fast path sees a fully built DAO.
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
            synchronized (this)
            {
                // This second null check under the lock stops two racing callers from creating two
                // instances.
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
                if (_skuDetailsDao == null)
                {
                    _skuDetailsDao = new SkuDetailsDaoImpl(this);
                }
                return _skuDetailsDao;
            }
        }
    }


}
