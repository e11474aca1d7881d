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

import c.b.a.a.a0;
import c.b.a.a.f0;
import c.b.a.a.j0;
import c.b.a.a.l;
import c.b.a.a.m;
import c.b.a.a.o;
import c.b.a.a.p;
import c.b.a.a.q;
import c.b.a.a.r;
import c.b.a.a.x;
import c.b.a.a.z;

import com.android.billingclient.api.ProxyBillingActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingImpl implements PurchaseCallbacks {

    public WeakReference<Context> contextRef;
    public c.b.a.a.d mBillingClient;
    public List<String> skus;
    public List<String> subscriptions;
    public c.b.a.a.j purchaseUpdateListener ;
    public WeakReference<PurchaseCallback> listenerRef;



    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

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

        purchaseUpdateListener  = new PurchaseUpdateListener(this);
        //start connection if context not null
        if(contextRef != null && contextRef.get() != null) {
            Context context = contextRef.get();
            c.b.a.a.j listener = purchaseUpdateListener ;
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            c.b.a.a.e client = new c.b.a.a.e(true, context, listener);
            mBillingClient = client;
            BillingStateListener stateListener = new BillingStateListener(this);
            if (client.a()) {
                c.e.b.a.f.g.b_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                stateListener.a(x.k);
            } else {
                int state = client.a;
                if (state == 1) {
                    c.e.b.a.f.g.b_2.b("BillingClient",
                            "Client is already in the process of connecting to billing service.");
                    stateListener.a(x.d);
                } else if (state == 3) {
                    c.e.b.a.f.g.b_2.b("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    stateListener.a(x.l);
                } else {
                    client.a = 1;
                    // register the receiver for purchase updates once
                    z broadcastManager = client.d_3;
                    a0 receiver = broadcastManager.b;
                    Context receiverContext = broadcastManager.a;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    if (!receiver.b) {
                        receiverContext.registerReceiver(receiver.c_4.b, filter);
                        receiver.b = true;
                    }
                    c.e.b.a.f.g.b_2.a("BillingClient", "Starting in-app billing setup.");
                    client.g = client.new a_2(stateListener, null);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.e_3.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && className != null) {
                                ComponentName component = new ComponentName(packageName, className);
                                Intent explicitIntent = new Intent(intent);
                                explicitIntent.setComponent(component);
                                explicitIntent.putExtra("playBillingLibraryVersion", client.b);
                                if (client.e_3.bindService(explicitIntent, client.g, 1)) {
                                    c.e.b.a.f.g.b_2.a("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                c.e.b.a.f.g.b_2.b("BillingClient", "Connection to Billing service is blocked.");
                            } else {
                                c.e.b.a.f.g.b_2.b("BillingClient", "The device doesn't have valid Play Store.");
                            }
                        }
                    }
                    client.a = 0;
                    c.e.b.a.f.g.b_2.a("BillingClient", "Billing service unavailable on device.");
                    stateListener.a(x.c_4);
                }
            }
        }
    }

    public static class Builder {
        public Context activity;
        public static BillingImpl instance;
        public List<String> skuList;
        public List<String> subscriptionList;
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

    public void querySkuDetails(List<String> skuIds, String type) {
        if (mBillingClient.a()) {
            ArrayList<String> skuList = new ArrayList<>(skuIds);
            if (type == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            l params = new l();
            params.a = type;
            params.c = skuList;
            params.b = null;
            m listener =
                    new m() {

                        @Override
                        public void a(c.b.a.a.h billingResult,
                                      List<c.b.a.a.k> skuDetailsList) {
                            Log.d("IAP Demo", "onSkuDetailsResponse");
                            if (billingResult.a == 0) {
                                if (skuDetailsList != null && skuDetailsList.size() > 0 && contextRef.get() != null) {
                                    for (c.b.a.a.k details : skuDetailsList) {
                                        SkuDetailRecord detailRecord = new SkuDetailRecord(details);
                                        PurchaseStore store = PurchaseStore.
                                                getInstance(contextRef.get());
                                        SkuDetailsDaoImpl dao = (SkuDetailsDaoImpl) store.getSkuDetailsDao();
                                        dao.database.b();
                                        dao.database.c();
                                        try {
                                            dao.insertAdapter.a(detailRecord);
                                            dao.database.g();
                                        } finally {
                                            dao.database.d();
                                        }
                                        Log.d("IAP Demo", "Sku: " + details.b() + " Price: " + details.a());
                                    }
                                }
                            }
                        }
                    };

            mBillingClient.a(params, listener);
        }
        else{
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }

    @Override
    public boolean isFeatureSupported(String sku) {
        if(contextRef.get() != null) {
            return PurchaseStore.getInstance(contextRef.get()).isPurchased(sku);

        } else {
            Log.d("IAP Demo", "contextWeakReference is null.");
            return false;
        }
    }



    public void queryPurchases(String skuType) {

        if (mBillingClient.a() && contextRef.get() != null) {
            c.b.a.a.e client = (c.b.a.a.e) mBillingClient;
            c.b.a.a.i.a_2 purchasesResult;
            if (!client.a()) {
                purchasesResult = new c.b.a.a.i.a_2(x.l, null);
            } else if (TextUtils.isEmpty(skuType)) {
                c.e.b.a.f.g.b_2.b("BillingClient", "Please provide a valid SKU type.");
                purchasesResult = new c.b.a.a.i.a_2(x.g, null);
            } else {
                Future future = client.a(new q(client, skuType), 5000L, null);
                try {
                    purchasesResult = (c.b.a.a.i.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    purchasesResult = new c.b.a.a.i.a_2(x.m, null);
                } catch (Exception e) {
                    purchasesResult = new c.b.a.a.i.a_2(x.j, null);
                }
            }

            int responseCode = purchasesResult.b.a;
            if ( responseCode == 0) {
                List<c.b.a.a.i> purchases = purchasesResult.a;

                //Extract list of sku items the user purchased
                PurchaseStore store = PurchaseStore.getInstance(contextRef.get());
                PurchaseDao dao = store.getPurchaseDao();

                //cleanup, remove canceled / expired purchases
                if (purchases != null && purchases.size() > 0) {
                    int size = purchases.size();
                    String[] skuArray = new String[size];
                    for(int i = 0; i < purchases.size(); i++){
                        c.b.a.a.i details = purchases.get(i);
                        skuArray[i] = details.c();
                        // state 4 in the purchase JSON is pending (2), anything else counts as purchased (1)
                        int purchaseState = details.c.optInt("purchaseState", 1) != 4 ? 1 : 2;

                        //filter purchases in our db
                        if(purchaseState == 1) {
                            PurchaseRecord record = new PurchaseRecord(details, skuType);
                            ((PurchaseDaoImpl) dao).insert(record);
                            Log.d("IAP Demo", "SKU: " + details.c() + " State: " + "PURCHASED");
                            store.purchasedCache.clear();
                        }
                    }
                    //Delete the ones we do not have in the purchases list anymore
                    PurchaseDaoImpl daoImpl = (PurchaseDaoImpl) dao;
                    daoImpl.database.b();
                    StringBuilder builder = new StringBuilder();
                    builder.append("DELETE FROM PURCHASE WHERE sku NOT IN (");
                    for (int i = 0; i < size; i++) {
                        builder.append("?");
                        if (i < size - 1) {
                            builder.append(",");
                        }
                    }
                    String sql = builder.append(") AND skuType =(").append("?").append(")").toString();
                    b.r.a.f.f statement = daoImpl.database.a(sql);
                    int index = 1;
                    for (int i = 0; i < size; i++) {
                        String sku = skuArray[i];
                        if (sku == null) {
                            statement.b.bindNull(index);
                        } else {
                            statement.b.bindString(index, sku);
                        }
                        index++;
                    }
                    int typeIndex = size + 1;
                    if (skuType == null) {
                        statement.b.bindNull(typeIndex);
                    } else {
                        statement.b.bindString(typeIndex, skuType);
                    }
                    daoImpl.database.c();
                    try {
                        statement.a();
                        daoImpl.database.g();
                    } finally {
                        daoImpl.database.d();
                    }
                }
                else {
                    //Delete all existing purchases by type
                    PurchaseDaoImpl daoImpl = (PurchaseDaoImpl) dao;
                    daoImpl.database.b();
                    b.r.a.f.f statement = daoImpl.deleteByTypeStatement.a();
                    if (skuType == null) {
                        statement.b.bindNull(1);
                    } else {
                        statement.b.bindString(1, skuType);
                    }
                    daoImpl.database.c();
                    try {
                        statement.a();
                        daoImpl.database.g();
                    } finally {
                        daoImpl.database.d();
                        daoImpl.deleteByTypeStatement.a(statement);
                    }
                }
            }
        }
        else{
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }

    public void launchPurchaseFlow(String sku, String skuType) {
        if (mBillingClient.a()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(sku);
                    ArrayList<String> skuList2 = new ArrayList<>(skuList);
                    if (skuType == null) {
                        throw new IllegalArgumentException("SKU type must be set");
                    }
                    l params = new l();
                    params.a = skuType;
                    params.c = skuList2;
                    params.b = null;
                    m listener =
                            new m() {

                                @Override
                                public void a(c.b.a.a.h billingResult,
                                              List<c.b.a.a.k> skuDetailsList) {
                                    Log.d("IAP Demo", "onSkuDetailsResponse");
                                    if (billingResult.a == 0) {
                                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                            for (c.b.a.a.k skuDetails: skuDetailsList) {
                                                if(skuDetails.b().equals(sku)) {
                                                    if (contextRef.get() != null) {
                                                        ArrayList<c.b.a.a.k> flowSkuDetails = new ArrayList<>();
                                                        flowSkuDetails.add(skuDetails);
                                                        if (flowSkuDetails.isEmpty()) {
                                                            throw new IllegalArgumentException("SkuDetails must be provided.");
                                                        }
                                                        for (int i = 0; i < flowSkuDetails.size(); i++) {
                                                            if (flowSkuDetails.get(i) == null) {
                                                                throw new IllegalArgumentException("SKU cannot be null.");
                                                            }
                                                        }
                                                        if (flowSkuDetails.size() > 1) {
                                                            c.b.a.a.k first = flowSkuDetails.get(0);
                                                            String firstType = first.c();
                                                            for (int i = 0; i < flowSkuDetails.size(); i++) {
                                                                if (!firstType.equals(flowSkuDetails.get(i).c())) {
                                                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                                                }
                                                            }
                                                            String firstPackage = first.d();
                                                            if (TextUtils.isEmpty(firstPackage)) {
                                                                for (int i = 0; i < flowSkuDetails.size(); i++) {
                                                                    if (!TextUtils.isEmpty(flowSkuDetails.get(i).d())) {
                                                                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                                                                    }
                                                                }
                                                            } else {
                                                                for (int i = 0; i < flowSkuDetails.size(); i++) {
                                                                    if (!firstPackage.equals(flowSkuDetails.get(i).d())) {
                                                                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        c.b.a.a.g flowParams = new c.b.a.a.g(null);
                                                        flowParams.a = null;
                                                        flowParams.b = null;
                                                        flowParams.e = null;
                                                        flowParams.c = null;
                                                        flowParams.d = null;
                                                        flowParams.f = 0;
                                                        flowParams.g = flowSkuDetails;
                                                        flowParams.h = false;


                                                        //start the purchase flow
                                                        Activity activity = (Activity) contextRef.get();
                                                        c.b.a.a.e client = (c.b.a.a.e) mBillingClient;
                                                        c.b.a.a.h flowResult;
                                                        launchFlow: {
                                                            if (!client.a()) {
                                                                flowResult = x.l;
                                                                client.a(flowResult);
                                                            } else {
                                                                ArrayList<c.b.a.a.k> flowSkus = new ArrayList<>();
                                                                flowSkus.addAll(flowParams.g);
                                                                c.b.a.a.k firstSku = flowSkus.get(0);
                                                                String itemType = firstSku.c();
                                                                if (itemType.equals("subs") && !client.h) {
                                                                    c.e.b.a.f.g.b_2.b("BillingClient",
                                                                            "Current client doesn't support subscriptions.");
                                                                    flowResult = x.n;
                                                                    client.a(flowResult);
                                                                } else {
                                                                    boolean hasOldSku = flowParams.c != null;
                                                                    if (!hasOldSku || client.i) {
                                                                        boolean hasSkuPackageNames = true;
                                                                        ArrayList<c.b.a.a.k> paramSkus = flowParams.g;
                                                                        for (int i = 0; i < paramSkus.size(); i++) {
                                                                            if (paramSkus.get(i).d().isEmpty()) {
                                                                                hasSkuPackageNames = false;
                                                                                break;
                                                                            }
                                                                        }
                                                                        boolean hasExtraParams = flowParams.h || flowParams.b != null
                                                                                || flowParams.a != null || flowParams.e != null
                                                                                || flowParams.f != 0 || hasSkuPackageNames;
                                                                        if (hasExtraParams && !client.j) {
                                                                            c.e.b.a.f.g.b_2.b("BillingClient",
                                                                                    "Current client doesn't support extra params for buy intent.");
                                                                            flowResult = x.h_2;
                                                                            client.a(flowResult);
                                                                        } else {
                                                                            String skuNames = "";
                                                                            for (int i = 0; i < flowSkus.size(); i++) {
                                                                                skuNames = skuNames + flowSkus.get(i);
                                                                                if (i < flowSkus.size() - 1) {
                                                                                    skuNames = skuNames + ", ";
                                                                                }
                                                                            }
                                                                            c.e.b.a.f.g.b_2.a("BillingClient",
                                                                                    "Constructing buy intent for " + skuNames
                                                                                    + ", item type: " + itemType);
                                                                            Future future;
                                                                            if (client.j) {
                                                                                Bundle bundle = new Bundle();
                                                                                bundle.putString("playBillingLibraryVersion", client.b);
                                                                                if (flowParams.f != 0) {
                                                                                    bundle.putInt("prorationMode", flowParams.f);
                                                                                }
                                                                                if (!TextUtils.isEmpty(flowParams.b)) {
                                                                                    bundle.putString("accountId", flowParams.b);
                                                                                }
                                                                                if (!TextUtils.isEmpty(flowParams.e)) {
                                                                                    bundle.putString("obfuscatedProfileId", flowParams.e);
                                                                                }
                                                                                if (flowParams.h) {
                                                                                    bundle.putBoolean("vr", true);
                                                                                }
                                                                                if (!TextUtils.isEmpty(flowParams.c)) {
                                                                                    bundle.putStringArrayList("skusToReplace",
                                                                                            new ArrayList<>(Arrays.asList(flowParams.c)));
                                                                                }
                                                                                if (!TextUtils.isEmpty(flowParams.d)) {
                                                                                    bundle.putString("oldSkuPurchaseToken", flowParams.d);
                                                                                }
                                                                                if (client.l && client.p) {
                                                                                    bundle.putBoolean("enablePendingPurchases", true);
                                                                                }
                                                                                if (!firstSku.b.optString("skuDetailsToken").isEmpty()) {
                                                                                    bundle.putString("skuDetailsToken",
                                                                                            firstSku.b.optString("skuDetailsToken"));
                                                                                }
                                                                                if (!TextUtils.isEmpty(firstSku.d())) {
                                                                                    bundle.putString("skuPackageName", firstSku.d());
                                                                                }
                                                                                if (!TextUtils.isEmpty(client.r)) {
                                                                                    bundle.putString("accountName", client.r);
                                                                                }
                                                                                if (flowSkus.size() > 1) {
                                                                                    ArrayList<String> additionalSkus = new ArrayList<>(flowSkus.size() - 1);
                                                                                    for (int i = 1; i < flowSkus.size(); i++) {
                                                                                        additionalSkus.add(flowSkus.get(i).b());
                                                                                    }
                                                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                                                }
                                                                                int apiVersion = client.l ? 9 : flowParams.h ? 7 : 6;
                                                                                future = client.a(new p(client, apiVersion, firstSku, itemType, flowParams, bundle), 5000L, null);
                                                                            } else {
                                                                                future = hasOldSku ? client.a(new o(client, flowParams, firstSku), 5000L, null)
                                                                                        : client.a(new r(client, firstSku, itemType), 5000L, null);
                                                                            }
                                                                            try {
                                                                                Bundle buyIntentBundle = (Bundle) future.get(5000L,
                                                                                        TimeUnit.MILLISECONDS);
                                                                                int buyResponseCode = c.e.b.a.f.g.b_2.a(buyIntentBundle, "BillingClient");
                                                                                String debugMessage = c.e.b.a.f.g.b_2.b(buyIntentBundle, "BillingClient");
                                                                                if (buyResponseCode != 0) {
                                                                                    c.e.b.a.f.g.b_2.b("BillingClient",
                                                                                            "Unable to buy item, Error response code: " + buyResponseCode);
                                                                                    c.b.a.a.h.a_2 resultBuilder = c.b.a.a.h.a();
                                                                                    resultBuilder.a = buyResponseCode;
                                                                                    resultBuilder.b = debugMessage;
                                                                                    flowResult = resultBuilder.a();
                                                                                    client.a(flowResult);
                                                                                    break launchFlow;
                                                                                }
                                                                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                                                                intent.putExtra("result_receiver", client.s);
                                                                                intent.putExtra("BUY_INTENT",
                                                                                        (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                                                                activity.startActivity(intent);
                                                                            } catch (TimeoutException | CancellationException e) {
                                                                                c.e.b.a.f.g.b_2.b("BillingClient",
                                                                                        "Time out while launching billing flow: ; for sku: "
                                                                                        + skuNames + "; try to reconnect");
                                                                                flowResult = x.m;
                                                                                client.a(flowResult);
                                                                                break launchFlow;
                                                                            } catch (Exception e) {
                                                                                c.e.b.a.f.g.b_2.b("BillingClient",
                                                                                        "Exception while launching billing flow: ; for sku: "
                                                                                        + skuNames + "; try to reconnect");
                                                                                flowResult = x.l;
                                                                                client.a(flowResult);
                                                                                break launchFlow;
                                                                            }
                                                                            flowResult = x.k;
                                                                        }
                                                                    } else {
                                                                        c.e.b.a.f.g.b_2.b("BillingClient",
                                                                                "Current client doesn't support subscriptions update.");
                                                                        flowResult = x.o;
                                                                        client.a(flowResult);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        int responseCode = flowResult.a;
                                                        Log.d("IAP Demo", "purchaseFlowResponseCode: " + responseCode);
                                                        if (responseCode != 0) {
                                                            Resources resources = contextRef.get().getResources();
                                                            String feedback = "";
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

                                                            if (listenerRef != null && listenerRef.get() != null) {
                                                                listenerRef.get().onPurchaseToken(feedback);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            };

                    mBillingClient.a(params, listener);
                }
                else{
                    Log.d("IAP Demo", "BillingClient is not ready.");
                }
    }

    public final void acknowledgePurchase(final String purchaseToken) {
        if (mBillingClient.a()) {
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            c.b.a.a.b_2 acknowledgePurchaseParams = new c.b.a.a.b_2(null);
            acknowledgePurchaseParams.a = purchaseToken;
            c.b.a.a.c_2 listener = new c.b.a.a.c_2() {
                @Override
                public void a(c.b.a.a.h billingResult) {
                    Log.d("IAP Demo", "onAcknowledgePurchaseResponse");
                    if (billingResult.a == 0) {
                        if (contextRef.get() != null) {
                            PurchaseStore store = PurchaseStore.getInstance(contextRef.get());
                            PurchaseDao dao = store.getPurchaseDao();

                            // mark the purchase as acknowledged
                            PurchaseDaoImpl daoImpl = (PurchaseDaoImpl) dao;
                            daoImpl.database.b();
                            b.r.a.f.f statement = daoImpl.acknowledgeStatement.a();
                            statement.b.bindLong(1, 1);
                            if (purchaseToken == null) {
                                statement.b.bindNull(2);
                            } else {
                                statement.b.bindString(2, purchaseToken);
                            }
                            daoImpl.database.c();
                            try {
                                statement.a();
                                daoImpl.database.g();
                            } finally {
                                daoImpl.database.d();
                                daoImpl.acknowledgeStatement.a(statement);
                            }

                            // load the stored purchase by its token
                            b.p.j query = b.p.j.a("SELECT * FROM Purchase WHERE purchaseToken = (?)", 1);
                            if (purchaseToken == null) {
                                query.bindNull(1);
                            } else {
                                query.bindString(1, purchaseToken);
                            }
                            daoImpl.database.b();
                            Cursor cursor = b.p.n.b_2.a(daoImpl.database, query, false, null);
                            PurchaseRecord purchaseRecord;
                            try {
                                int orderIdIndex = a.a.a.a.a_2.a(cursor, "orderId");
                                int packageNameIndex = a.a.a.a.a_2.a(cursor, "packageName");
                                int skuIndex = a.a.a.a.a_2.a(cursor, "sku");
                                int skuTypeIndex = a.a.a.a.a_2.a(cursor, "skuType");
                                int purchaseTimeIndex = a.a.a.a.a_2.a(cursor, "purchaseTime");
                                int purchaseTokenIndex = a.a.a.a.a_2.a(cursor, "purchaseToken");
                                int purchaseStateIndex = a.a.a.a.a_2.a(cursor, "purchaseState");
                                int developerPayloadIndex = a.a.a.a.a_2.a(cursor, "developerPayload");
                                int acknowledgedIndex = a.a.a.a.a_2.a(cursor, "acknowledged");
                                int autoRenewingIndex = a.a.a.a.a_2.a(cursor, "autoRenewing");
                                int originalJsonIndex = a.a.a.a.a_2.a(cursor, "originalJson");
                                int signatureIndex = a.a.a.a.a_2.a(cursor, "signature");
                                int obfuscatedAccountIdIndex = a.a.a.a.a_2.a(cursor, "obfuscatedAccountId");
                                int obfuscatedProfileIdIndex = a.a.a.a.a_2.a(cursor, "obfuscatedProfileId");
                                if (cursor.moveToFirst()) {
                                    purchaseRecord = new PurchaseRecord();
                                    purchaseRecord.orderId = cursor.getString(orderIdIndex);
                                    purchaseRecord.packageName = cursor.getString(packageNameIndex);
                                    purchaseRecord.sku = cursor.getString(skuIndex);
                                    purchaseRecord.skuType = cursor.getString(skuTypeIndex);
                                    purchaseRecord.purchaseTime = cursor.getLong(purchaseTimeIndex);
                                    purchaseRecord.purchaseToken = cursor.getString(purchaseTokenIndex);
                                    purchaseRecord.purchaseState = cursor.getInt(purchaseStateIndex);
                                    purchaseRecord.developerPayload = cursor.getString(developerPayloadIndex);
                                    purchaseRecord.acknowledged = cursor.getInt(acknowledgedIndex) != 0;
                                    purchaseRecord.autoRenewing = cursor.getInt(autoRenewingIndex) != 0;
                                    purchaseRecord.originalJson = cursor.getString(originalJsonIndex);
                                    purchaseRecord.signature = cursor.getString(signatureIndex);
                                    purchaseRecord.obfuscatedAccountId = cursor.getString(obfuscatedAccountIdIndex);
                                    purchaseRecord.obfuscatedProfileId = cursor.getString(obfuscatedProfileIdIndex);
                                } else {
                                    purchaseRecord = null;
                                }
                            } finally {
                                cursor.close();
                                query.b();
                            }
                            if (listenerRef != null && listenerRef.get() != null) {
                                listenerRef.get().onPurchase(purchaseRecord);
                            }
                        }
                    }
                }


            };
            c.b.a.a.e client = (c.b.a.a.e) mBillingClient;
            if (!client.a()) {
                listener.a(x.l);
            } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                c.e.b.a.f.g.b_2.b("BillingClient", "Please provide a valid purchase token.");
                listener.a(x.i);
            } else if (!client.l) {
                listener.a(x.b);
            } else if (client.a(new f0(client, acknowledgePurchaseParams, listener), 30000L, new j0(listener)) == null) {
                listener.a(client.b());
            }
        }
        else{
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }

}
