/*
 * Reports a load outcome to the callback: success calls zzb(), while failure calls zzd with a
 * zzejt of code 1 carrying the error code, description and failing URL.
 */
package com.google.android.gms.internal.ads;

public final class zzdnh implements zzcig {
    public final zzcce zza;

    public zzdnh(zzcce callback) {
        this.zza = callback;
    }

    @Override // com.google.android.gms.internal.ads.zzcig
    public final void zza(boolean loaded, int errorCode, String description, String failingUrl) {
        if (loaded) {
            this.zza.zzb();
            return;
        }
        this.zza.zzd(new zzejt(1, "Image Web View failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl));
    }
}
