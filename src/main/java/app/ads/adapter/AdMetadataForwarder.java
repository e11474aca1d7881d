package app.ads.adapter;

import android.os.Bundle;
import android.os.RemoteException;

import c.e.b.a.c.m.n;
import c.e.b.a.f.a.ll2;
import c.e.b.a.f.a.rh;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Forwards the delegate's metadata bundle to the listener.
 */
public final class AdMetadataForwarder extends c.e.b.a.a.c0.a_2 {
    public final AbstractAdViewAdapter adapter;

    public AdMetadataForwarder(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }

    @Override
    public final void a() {
        // Both lookups must be non-null, or nothing is forwarded.
        if (AbstractAdViewAdapter.zzb(this.adapter) != null && AbstractAdViewAdapter.zza(this.adapter) != null) {
            Bundle bundle;
            ll2 delegate = AbstractAdViewAdapter.zzb(this.adapter).a;
            if (delegate != null) {
                // Falls back to an empty bundle when the metadata cannot be read.
                try {
                    bundle = delegate.e != null ? delegate.e.v() : new Bundle();
                } catch (RemoteException e) {
                    n.e("#007 Could not call remote method.", e);
                    bundle = new Bundle();
                }
                // The cast throws ClassCastException unless zza returns an rh.
                rh listener = (rh) AbstractAdViewAdapter.zza(this.adapter);
                n.b("#008 Must be called on the main UI thread.");
                n.k("Adapter called onAdMetadataChanged.");
                // A failed delivery is logged and dropped, so RemoteException never escapes a().
                try {
                    listener.a.d(bundle);
                } catch (RemoteException e) {
                    n.e("#007 Could not call remote method.", e);
                }
            } else {
                // Unlike the checks above, a null delegate is not skipped: throw null raises
                // NullPointerException.
                throw null;
            }
        }
    }
}
