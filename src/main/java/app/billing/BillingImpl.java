/*
 * Wraps the Play Billing client behind a single shared instance. Builder creates that instance
 * once, and its constructor starts the billing connection. The instance then fetches product
 * details, syncs the purchases the client reports, starts purchase flows and acknowledges
 * purchases. Results from the billing service arrive in asynchronous listeners, which write rows
 * through the PurchaseStore DAOs inside explicit database transactions and report outcomes to a
 * weakly held PurchaseCallback. Each billing method first checks that the client is ready and only
 * logs when it is not, and each listener checks that the weakly held context or callback is still
 * alive before using it.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import billing.dao.PurchaseDao;
import billing.dao.PurchaseDaoImpl;
import billing.dao.SkuDetailsDaoImpl;

import app.billing.premium.PurchaseRecord;
import app.billing.premium.SkuDetailRecord;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingImpl implements PurchaseCallbacks {

    /**
     * Held weakly so this long-lived singleton does not keep an Activity alive; get() can return
     * null at any time after the Activity is collected, so every use re-checks it.
     */
    public WeakReference<Context> contextRef;
    /**
     * Assigned only in the constructor and only when the context is alive at that moment; every
     * billing method dereferences it without a null check, so it must exist before those methods
     * run.
     */
    public BillingClient mBillingClient;
    /**
     * Refers to the very list object the builder was given, not a copy; stays null when the
     * builder had none.
     */
    public List<String> skus;
    public List<String> subscriptions;
    /**
     * Built with this instance and registered on the BillingClient at build time to receive
     * purchase updates.
     */
    public PurchasesUpdatedListener purchaseUpdateListener ;
    /**
     * Stays null when the builder had no listener, which is why every use tests listenerRef !=
     * null before calling get().
     */
    public WeakReference<PurchaseCallback> listenerRef;



    /**
     * Builder's constructor is private, so this is the only way to start configuring an instance.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Throws a RuntimeException when no context was supplied; otherwise it stores the references
     * and starts the billing connection at once, so constructing the object already contacts the
     * billing service.
     */
    private BillingImpl(Builder builder){

        this.contextRef = null;
        this.skus = null;
        this.subscriptions = null;
        this.listenerRef = null;

        if (builder.activity == null) {
            throw new RuntimeException("Activity reference in BillingImpl is null.");
        }

        contextRef = new WeakReference<Context>(builder.activity);

        if(builder.listener != null){
            listenerRef = new WeakReference<PurchaseCallback>(builder.listener);
        }

        if (builder.skuList != null) {
            skus = builder.skuList;
        }

        if (builder.subscriptionList != null) {
            subscriptions = builder.subscriptionList;
        }

        // Must exist before the client is built, because setListener below registers it during the
        // build.
        purchaseUpdateListener  = new PurchaseUpdateListener(this);
        //start connection if context not null
        if(contextRef != null && contextRef.get() != null) {
            Context context = contextRef.get();
            PurchasesUpdatedListener listener = purchaseUpdateListener ;
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            // The billing library requires enablePendingPurchases to be called before build();
            // without it, build() throws.
            BillingClient client = BillingClient.newBuilder(context).enablePendingPurchases()
                    .setListener(listener).build();
            mBillingClient = client;
            // startConnection is asynchronous: isReady() stays false until the connection
            // completes, so billing calls made right after build() only log "not ready".
            client.startConnection(new BillingSetupListener(this));
        }
    }

    /**
     * Collects the context, product lists and callback for the single BillingImpl.
     */
    public static class Builder {
        /**
         * Named activity but typed Context; launchPurchaseFlow casts it to Activity, so any other
         * Context makes that cast throw ClassCastException.
         */
        public Context activity;
        /**
         * Static, so every Builder shares it: the first build() creates the instance, and each
         * later build() returns that instance unchanged, ignoring the new builder's context, lists
         * and listener.
         */
        public static BillingImpl instance;
        public List<String> skuList;
        public List<String> subscriptionList;
        /**
         * Optional; when it is left null, neither purchase errors nor acknowledged purchases are
         * reported to anyone.
         */
        public PurchaseCallbacks.PurchaseCallback listener;

        private Builder(Context context) {
            listener = null;
            skuList = null;
            subscriptionList = null;
            this.activity = context;
        }

        public BillingImpl build() {
            if (instance == null) {
                instance = new BillingImpl(this);
            }
            return instance;
        }
    }

    /**
     * Fetches product details asynchronously and stores each returned entry in the SKU details
     * table; nothing is returned to the caller. For example, a request for ["a","b"] that returns
     * both entries inserts two rows, each in its own transaction.
     */
    public void querySkuDetails(List<String> skuIds, String type) {
        if (mBillingClient.isReady()) {
            ArrayList<String> skuList = new ArrayList<>(skuIds);
            // Checked only after isReady, so when the client is not ready a null type is just
            // logged instead of thrown.
            if (type == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList).setType(type).build();
            SkuDetailsResponseListener listener =
                    new SkuDetailsResponseListener() {

                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                      List<SkuDetails> skuDetailsList) {
                            Log.d("IAP Demo", "onSkuDetailsResponse");
                            // 0 is BillingResponseCode.OK; any other code is dropped without a log
                            // entry or a callback.
                            if (billingResult.getResponseCode() == 0) {
                                if (skuDetailsList != null && skuDetailsList.size() > 0 && contextRef.get() != null) {
                                    for (SkuDetails details : skuDetailsList) {
                                        SkuDetailRecord detailRecord = new SkuDetailRecord(details);
                                        PurchaseStore store = PurchaseStore.
                                                getInstance(contextRef.get());
                                        // The cast reaches the DAO's database and insertAdapter
                                        // directly, so the insert can be wrapped in an explicit
                                        // transaction here.
                                        SkuDetailsDaoImpl dao = (SkuDetailsDaoImpl) store.getSkuDetailsDao();
                                        // Room's guard, which throws if this thread is inside a
                                        // suspending coroutine transaction, where blocking
                                        // database calls are not allowed.
                                        dao.database.assertNotSuspendingTransaction();
                                        dao.database.beginTransaction();
                                        try {
                                            dao.insertAdapter.insert(detailRecord);
                                            // Marking success commits the insert when
                                            // endTransaction runs; if insert throws,
                                            // endTransaction rolls back only this one record and
                                            // the loop stops.
                                            dao.database.setTransactionSuccessful();
                                        } finally {
                                            dao.database.endTransaction();
                                        }
                                        Log.d("IAP Demo", "Sku: " + details.getSku() + " Price: " + details.getPrice());
                                    }
                                }
                            }
                        }
                    };

            // The listener above runs after this method has returned, so callers cannot rely on
            // the table being updated when the call ends.
            mBillingClient.querySkuDetailsAsync(params, listener);
        }
        else{
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }

    /**
     * Answers from the local PurchaseStore, not from the billing service, so it reflects the last
     * queryPurchases sync; returns false once the context has been collected.
     */
    @Override
    public boolean isFeatureSupported(String sku) {
        if(contextRef.get() != null) {
            return PurchaseStore.getInstance(contextRef.get()).isPurchased(sku);

        } else {
            Log.d("IAP Demo", "contextWeakReference is null.");
            return false;
        }
    }



    /**
     * Synchronously reads the client's purchases of one type and mirrors them into the Purchase
     * table. Purchased items are inserted, and rows of this type whose sku is absent from the
     * result are deleted. An empty or null result deletes every row of the type.
     */
    public void queryPurchases(String skuType) {

        // Here a collected context also leads to the "not ready" log, not only an unready client.
        if (mBillingClient.isReady() && contextRef.get() != null) {
            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(skuType);

            int responseCode = purchasesResult.getResponseCode();
            // A non-OK result leaves both the table and the cache untouched.
            if ( responseCode == 0) {
                List<Purchase> purchases = purchasesResult.getPurchasesList();

                //Extract list of sku items the user purchased
                PurchaseStore store = PurchaseStore.getInstance(contextRef.get());
                PurchaseDao dao = store.getPurchaseDao();

                //cleanup, remove canceled / expired purchases
                if (purchases != null && purchases.size() > 0) {
                    // The array length fixes how many placeholders the DELETE statement gets and
                    // how many values are bound.
                    int size = purchases.size();
                    String[] skuArray = new String[size];
                    for(int i = 0; i < purchases.size(); i++){
                        Purchase details = purchases.get(i);
                        // Every sku goes into the keep list whatever its state, so a pending
                        // purchase prevents an existing row with that sku from being deleted.
                        skuArray[i] = details.getSku();
                        // state 4 in the purchase JSON is pending (2), anything else counts as purchased (1)
                        int purchaseState = details.getPurchaseState();

                        //filter purchases in our db
                        if(purchaseState == 1) {
                            PurchaseRecord record = new PurchaseRecord(details, skuType);
                            ((PurchaseDaoImpl) dao).insert(record);
                            Log.d("IAP Demo", "SKU: " + details.getSku() + " State: " + "PURCHASED");
                            // Cleared after each insert so the next isPurchased lookup reads the
                            // updated table.
                            store.purchasedCache.clear();
                        }
                    }
                    //Delete the ones we do not have in the purchases list anymore
                    PurchaseDaoImpl daoImpl = (PurchaseDaoImpl) dao;
                    daoImpl.database.assertNotSuspendingTransaction();
                    StringBuilder builder = new StringBuilder();
                    // The IN list is built by hand with one placeholder per purchase, so its
                    // length always matches the number of bound skus.
                    builder.append("DELETE FROM PURCHASE WHERE sku NOT IN (");
                    for (int i = 0; i < size; i++) {
                        builder.append("?");
                        if (i < size - 1) {
                            builder.append(",");
                        }
                    }
                    // Example: three purchases produce "DELETE FROM PURCHASE WHERE sku NOT IN
                    // (?,?,?) AND skuType =(?)", with the skus bound to 1..3 and the type bound to
                    // 4.
                    String sql = builder.append(") AND skuType =(").append("?").append(")").toString();
                    SupportSQLiteStatement statement = daoImpl.database.compileStatement(sql);
                    // SQLite bind indexes start at 1, not at 0.
                    int index = 1;
                    for (int i = 0; i < size; i++) {
                        String sku = skuArray[i];
                        if (sku == null) {
                            statement.bindNull(index);
                        } else {
                            statement.bindString(index, sku);
                        }
                        index++;
                    }
                    // The type placeholder comes after all the sku placeholders, so its index is
                    // size + 1.
                    int typeIndex = size + 1;
                    if (skuType == null) {
                        // With a null type the SQL comparison skuType = NULL is never true, so the
                        // statement deletes nothing.
                        statement.bindNull(typeIndex);
                    } else {
                        statement.bindString(typeIndex, skuType);
                    }
                    daoImpl.database.beginTransaction();
                    try {
                        // Returns the number of deleted rows, which is not used here.
                        statement.executeUpdateDelete();
                        daoImpl.database.setTransactionSuccessful();
                    } finally {
                        daoImpl.database.endTransaction();
                    }
                }
                else {
                    //Delete all existing purchases by type
                    PurchaseDaoImpl daoImpl = (PurchaseDaoImpl) dao;
                    daoImpl.database.assertNotSuspendingTransaction();
                    // Room's shared statement: it must be released in the finally block so the
                    // next acquire can reuse it.
                    SupportSQLiteStatement statement = daoImpl.deleteByTypeStatement.acquire();
                    if (skuType == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, skuType);
                    }
                    daoImpl.database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        daoImpl.database.setTransactionSuccessful();
                    } finally {
                        daoImpl.database.endTransaction();
                        daoImpl.deleteByTypeStatement.release(statement);
                    }
                }
                // the cache would still report deleted (expired or canceled) purchases as owned
                store.purchasedCache.clear();
            }
        }
        else{
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }

    /**
     * Looks up the details for one sku and, inside the listener, launches the billing UI for it,
     * because launchBillingFlow needs SkuDetails from the service. A failed launch is turned into
     * a localized message for onPurchaseError, while a failed details lookup reports nothing.
     */
    public void launchPurchaseFlow(String sku, String skuType) {
        if (mBillingClient.isReady()) {
            List<String> skuList = new ArrayList<>();
            // Wrapped in a one-item list because SkuDetailsParams takes a list of skus.
            skuList.add(sku);
                    ArrayList<String> skuList2 = new ArrayList<>(skuList);
                    // As in querySkuDetails, this check runs only when the client is ready.
                    if (skuType == null) {
                        throw new IllegalArgumentException("SKU type must be set");
                    }
                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                            .setSkusList(skuList2).setType(skuType).build();
                    SkuDetailsResponseListener listener =
                            new SkuDetailsResponseListener() {

                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                              List<SkuDetails> skuDetailsList) {
                                    Log.d("IAP Demo", "onSkuDetailsResponse");
                                    if (billingResult.getResponseCode() == 0) {
                                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                            for (SkuDetails skuDetails: skuDetailsList) {
                                                // Only an entry whose id equals the requested sku
                                                // starts a flow; if none matches, nothing happens
                                                // and no error is reported.
                                                if(skuDetails.getSku().equals(sku)) {
                                                    if (contextRef.get() != null) {
                                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                .setSkuDetails(skuDetails).build();

                                                        //start the purchase flow
                                                        Activity activity = (Activity) contextRef.get();
                                                        // The result only tells whether the flow opened; the
                                                        // outcome of the purchase itself arrives later
                                                        // through purchaseUpdateListener.
                                                        BillingResult flowResult = mBillingClient.launchBillingFlow(activity, flowParams);
                                                        int responseCode = flowResult.getResponseCode();
                                                        Log.d("IAP Demo", "purchaseFlowResponseCode: " + responseCode);
                                                        // 0 (OK) means the purchase screen opened, so no
                                                        // feedback is sent.
                                                        if (responseCode != 0) {
                                                            Resources resources = contextRef.get().getResources();
                                                            String feedback = "";
                                                            // The cases follow BillingClient.BillingResponseCode
                                                            // values, for example 7 for ITEM_ALREADY_OWNED and
                                                            // -1 for SERVICE_DISCONNECTED; 4 (ITEM_UNAVAILABLE)
                                                            // has no case of its own and gets unknown_error.
                                                            switch (responseCode) {
                                                                case -1:
                                                                    feedback = resources.getString(Strings.service_disconnected);
                                                                    break;
                                                                case 3:
                                                                    feedback = resources.getString(Strings.billing_unavailable);
                                                                    break;
                                                                case 5:
                                                                    feedback = resources.getString(Strings.dev_error);
                                                                    break;
                                                                case 6:
                                                                    feedback = resources.getString(Strings.error);
                                                                    break;
                                                                case -2:
                                                                    feedback = resources.getString(Strings.feature_not_supported);
                                                                    break;
                                                                case -3:
                                                                    feedback = resources.getString(Strings.service_timeout);
                                                                    break;
                                                                case 2:
                                                                    feedback = resources.getString(Strings.service_unavailable);
                                                                    break;
                                                                case 7:
                                                                    feedback = resources.getString(Strings.item_already_owned);
                                                                    break;
                                                                case 8:
                                                                    feedback = resources.getString(Strings.item_not_owned);
                                                                    break;
                                                                case 1:
                                                                    feedback = resources.getString(Strings.user_canceled);
                                                                    break;
                                                                default:
                                                                    feedback = resources.getString(Strings.unknown_error);
                                                            }

                                                            // If the callback is missing or collected, the
                                                            // message is built but goes nowhere.
                                                            if (listenerRef != null && listenerRef.get() != null) {
                                                                listenerRef.get().onPurchaseError(feedback);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            };

                    mBillingClient.querySkuDetailsAsync(params, listener);
                }
                else{
                    Log.d("IAP Demo", "BillingClient is not ready.");
                }
    }

    /**
     * Acknowledges a purchase with the billing service. On success it marks the matching Purchase
     * row as acknowledged, reads that row back and passes it to onPurchase. A null token throws
     * only when the client is ready.
     */
    public final void acknowledgePurchase(final String purchaseToken) {
        if (mBillingClient.isReady()) {
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken).build();
            // On a non-OK result nothing is stored and the callback is not notified.
            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d("IAP Demo", "onAcknowledgePurchaseResponse");
                    if (billingResult.getResponseCode() == 0) {
                        if (contextRef.get() != null) {
                            PurchaseStore store = PurchaseStore.getInstance(contextRef.get());
                            PurchaseDao dao = store.getPurchaseDao();

                            // mark the purchase as acknowledged
                            PurchaseDaoImpl daoImpl = (PurchaseDaoImpl) dao;
                            daoImpl.database.assertNotSuspendingTransaction();
                            // Shared statement with two parameters, the acknowledged flag at index
                            // 1 and the token at index 2; it is released in the finally block so
                            // other callers can acquire it.
                            SupportSQLiteStatement statement = daoImpl.acknowledgeStatement.acquire();
                            // SQLite has no boolean type, so true is bound as the integer 1.
                            statement.bindLong(1, 1);
                            if (purchaseToken == null) {
                                statement.bindNull(2);
                            } else {
                                statement.bindString(2, purchaseToken);
                            }
                            daoImpl.database.beginTransaction();
                            try {
                                statement.executeUpdateDelete();
                                daoImpl.database.setTransactionSuccessful();
                            } finally {
                                daoImpl.database.endTransaction();
                                daoImpl.acknowledgeStatement.release(statement);
                            }

                            // load the stored purchase by its token
                            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Purchase WHERE purchaseToken = (?)", 1);
                            if (purchaseToken == null) {
                                query.bindNull(1);
                            } else {
                                query.bindString(1, purchaseToken);
                            }
                            daoImpl.database.assertNotSuspendingTransaction();
                            // false tells Room not to copy the cursor, and null means no
                            // cancellation signal is used.
                            Cursor cursor = DBUtil.query(daoImpl.database, query, false, null);
                            PurchaseRecord purchaseRecord;
                            try {
                                // All column indexes are looked up before any row is read, so if
                                // one of these columns is missing, an IllegalArgumentException is
                                // thrown even when no row matches.
                                int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
                                int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                                int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                                int skuTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "skuType");
                                int purchaseTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseTime");
                                int purchaseTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
                                int purchaseStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseState");
                                int developerPayloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developerPayload");
                                int acknowledgedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledged");
                                int autoRenewingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoRenewing");
                                int originalJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
                                int signatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
                                int obfuscatedAccountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "obfuscatedAccountId");
                                int obfuscatedProfileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "obfuscatedProfileId");
                                // Only the first matching row is read; a token that matches no row
                                // gives a null record, and that null is still passed to
                                // onPurchase.
                                if (cursor.moveToFirst()) {
                                    purchaseRecord = new PurchaseRecord();
                                    purchaseRecord.orderId = cursor.getString(orderIdIndex);
                                    purchaseRecord.packageName = cursor.getString(packageNameIndex);
                                    purchaseRecord.purchaseToken = cursor.getString(skuIndex);
                                    purchaseRecord.signature = cursor.getString(skuTypeIndex);
                                    purchaseRecord.purchaseTime = cursor.getLong(purchaseTimeIndex);
                                    purchaseRecord.productId = cursor.getString(purchaseTokenIndex);
                                    purchaseRecord.purchaseState = cursor.getInt(purchaseStateIndex);
                                    purchaseRecord.developerPayload = cursor.getString(developerPayloadIndex);
                                    // Integer columns are read as booleans, so any non-zero value
                                    // counts as true.
                                    purchaseRecord.acknowledged = cursor.getInt(acknowledgedIndex) != 0;
                                    purchaseRecord.autoRenewing = cursor.getInt(autoRenewingIndex) != 0;
                                    purchaseRecord.sourceType = cursor.getString(originalJsonIndex);
                                    purchaseRecord.sourceName = cursor.getString(signatureIndex);
                                    purchaseRecord.introPrice = cursor.getString(obfuscatedAccountIdIndex);
                                    purchaseRecord.introPriceCurrency = cursor.getString(obfuscatedProfileIdIndex);
                                } else {
                                    purchaseRecord = null;
                                }
                            } finally {
                                // Closing the cursor before releasing the query returns both to
                                // Room, even if reading a column threw.
                                cursor.close();
                                query.release();
                            }
                            if (listenerRef != null && listenerRef.get() != null) {
                                listenerRef.get().onPurchase(purchaseRecord);
                            }
                        }
                    }
                }


            };
            // Sends the request asynchronously; the listener above runs after this method has
            // returned.
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
        }
        else{
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }

}
