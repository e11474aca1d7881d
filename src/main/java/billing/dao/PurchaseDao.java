package billing.dao;

import app.billing.premium.PurchaseRecord;

import java.util.List;

/**
 * Purchase table of the billing database; PurchaseDaoImpl is its Room implementation.
 */
public interface PurchaseDao {
    void insert(PurchaseRecord purchase);

    List<PurchaseRecord> getAllPurchases();
}
