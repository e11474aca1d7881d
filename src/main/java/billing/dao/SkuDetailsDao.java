package billing.dao;

import app.billing.premium.SkuDetailRecord;

/**
 * SkuDetails table of the billing database; SkuDetailsDaoImpl is its Room implementation.
 */
public interface SkuDetailsDao {
    SkuDetailRecord getSkuDetails(String sku);
}
