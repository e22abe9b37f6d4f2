/*
 * Checks that the incoming web view and its zzq() are non-null before yielding the future passed
 * at construction. Otherwise it throws zzejt with code 1 instead.
 */
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzdne implements zzgai {
    public final ListenableFuture zza;

    public zzdne(ListenableFuture videoViewFuture) {
        this.zza = videoViewFuture;
    }

    @Override // com.google.android.gms.internal.ads.zzgai
    public final ListenableFuture zza(Object obj) throws zzejt {
        zzcgv webViewAd = (zzcgv) obj;
        if (webViewAd == null || webViewAd.zzq() == null) {
            throw new zzejt(1, "Retrieve video view in html5 ad response failed.");
        }
        return this.zza;
    }
}
