/*
 * A Room database declaration with two DAOs, one for SKU details and one for purchases.
 * BillingDatabase_Impl provides both.
 */
package com.quareto.android_module_billing;

import androidx.room.RoomDatabase;

import billing.dao.PurchaseDao;
import billing.dao.SkuDetailsDao;

abstract public class BillingDatabase extends RoomDatabase {
    public abstract SkuDetailsDao getSkuDao();
    public abstract PurchaseDao getPurchaseDao();

}
