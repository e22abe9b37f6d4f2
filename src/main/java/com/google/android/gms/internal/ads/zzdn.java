/*
 * Wraps a list of zzdm entries built from the given list. Equality and hash code follow that list
 * alone, so two instances with equal lists are equal.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

public final class zzdn {
    public static final zzdn zza = new zzdn(zzfwu.zzl());
    private static final String zzc = Integer.toString(0, 36);
    public static final zzn zzb = zzdk.zza;
    private final zzfwu zzd;

    public zzdn(List list) {
        this.zzd = zzfwu.zzj(list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.zzd.equals(((zzdn) obj).zzd);
    }

    @Override
    public final int hashCode() {
        return this.zzd.hashCode();
    }

    /**
     * Returns true at the first entry whose zzc() holds and whose zza() equals type; an empty list
     * gives false.
     */
    public final boolean zzb(int type) {
        for (int i = 0; i < this.zzd.size(); i++) {
            zzdm track = (zzdm) this.zzd.get(i);
            if (track.zzc() && track.zza() == type) {
                return true;
            }
        }
        return false;
    }

    public final zzfwu zza() {
        return this.zzd;
    }
}
