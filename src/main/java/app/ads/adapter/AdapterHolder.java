package app.ads.adapter;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Keeps the constructor's adapter in a final field.
 */
public final class AdapterHolder implements c.e.b.a.a.c0.c_2 {
    public final AbstractAdViewAdapter adapter;

    public AdapterHolder(AbstractAdViewAdapter abstractAdViewAdapter) {
        this.adapter = abstractAdViewAdapter;
    }
}
