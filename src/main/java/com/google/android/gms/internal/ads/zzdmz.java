/*
 * Waits on several futures and copies their results into the builder that the first future yields,
 * then returns that builder. Each get() blocks in the order written, so a failed future stops the
 * build with an ExecutionException. One web view future is either handed on still pending or
 * awaited, depending on a flag. The last future supplies a list of extra assets, each routed to
 * one of two builder setters by its kind.
 */
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class zzdmz implements Callable {
    public final zzdna zza;
    public final ListenableFuture zzb;
    public final ListenableFuture zzc;
    public final ListenableFuture zzd;
    public final ListenableFuture zze;
    public final ListenableFuture zzf;
    public final JSONObject zzg;
    public final ListenableFuture zzh;
    public final ListenableFuture zzi;
    public final ListenableFuture zzj;
    public final ListenableFuture zzk;

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        // Every later step writes into this builder, so it must resolve first.
        zzdkk adBuilder = (zzdkk) this.zzb.get();
        adBuilder.zzP((List) this.zzc.get());
        adBuilder.zzM((zzbgi) this.zzd.get());
        adBuilder.zzQ((zzbgi) this.zze.get());
        adBuilder.zzJ((zzbga) this.zzf.get());
        adBuilder.zzS(zzdnn.zzj(this.zzg));
        adBuilder.zzL(zzdnn.zzi(this.zzg));
        zzcgv webViewAd = (zzcgv) this.zzh.get();
        // A null result skips the three setters, leaving the builder without these values.
        if (webViewAd != null) {
            adBuilder.zzad(webViewAd);
            adBuilder.zzac(webViewAd.zzF());
            adBuilder.zzab(webViewAd.zzq());
        }
        zzcgv secondWebViewAd = (zzcgv) this.zzi.get();
        // A null result skips only these two setters; the first web view's values stay as set.
        if (secondWebViewAd != null) {
            adBuilder.zzO(secondWebViewAd);
            adBuilder.zzae(secondWebViewAd.zzF());
        }
        ListenableFuture listenableFuture = this.zzj;
        // Depending on the flag, either pass the pending future on or wait for its result.
        if ((Boolean) com.google.android.gms.ads.internal.client.zzba.zzc().zza(zzbdc.zzeZ)) {
            adBuilder.zzU(listenableFuture);
            // A fresh zzccf goes with the pending future; in the other branch the future's result
            // is set directly.
            adBuilder.zzX(new zzccf());
        } else {
            zzcgv htmlWebViewAd = (zzcgv) listenableFuture.get();
            if (htmlWebViewAd != null) {
                adBuilder.zzT(htmlWebViewAd);
            }
        }
        // Entries with zza equal to 1 go to zzZ with zzc; any other kind goes to zzN with zzd,
        // e.g. zza of 2 calls zzN(zzb, zzd).
        for (zzdnr asset : (List<zzdnr>) this.zzk.get()) {
            if (asset.zza != 1) {
                adBuilder.zzN(asset.zzb, asset.zzd);
                continue;
            }
            adBuilder.zzZ(asset.zzb, asset.zzc);
        }
        return adBuilder;
    }

    public zzdmz(zzdna params, ListenableFuture adFuture, ListenableFuture assetListFuture,
            ListenableFuture firstImageFuture, ListenableFuture secondImageFuture, ListenableFuture videoFuture,
            JSONObject json, ListenableFuture videoViewFuture, ListenableFuture webViewFuture,
            ListenableFuture htmlWebViewFuture, ListenableFuture extraAssetsFuture) {
        this.zza = params;
        this.zzb = adFuture;
        this.zzc = assetListFuture;
        this.zzd = firstImageFuture;
        this.zze = secondImageFuture;
        this.zzf = videoFuture;
        this.zzg = json;
        this.zzh = videoViewFuture;
        this.zzi = webViewFuture;
        this.zzj = htmlWebViewFuture;
        this.zzk = extraAssetsFuture;
    }
}
