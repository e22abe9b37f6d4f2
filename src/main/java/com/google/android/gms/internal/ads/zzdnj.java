/*
 * Calls the callback's zzb() on every result, whether or not loading succeeded, and drops the
 * error details.
 */
package com.google.android.gms.internal.ads;

public final class zzdnj implements zzcig {
    public final zzcce zza;

    public zzdnj(zzcce callback) {
        this.zza = callback;
    }

    @Override // com.google.android.gms.internal.ads.zzcig
    public final void zza(boolean loaded, int errorCode, String description, String failingUrl) {
        this.zza.zzb();
    }
}
