package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.mediation.MediationBannerListener;

public final class BannerAdListenerBridge extends AdListener implements AppEventListener, zza {
   public final AbstractAdViewAdapter adapter;
   public final MediationBannerListener listener;

   public BannerAdListenerBridge(AbstractAdViewAdapter adapter, MediationBannerListener listener) {
      this.adapter = adapter;
      this.listener = listener;
   }

   @Override
   public final void onAdClicked() {
      this.listener.onAdClicked(this.adapter);
   }

   @Override
   public final void onAdClosed() {
      this.listener.onAdClosed(this.adapter);
   }

   @Override
   public final void onAdFailedToLoad(LoadAdError error) {
      this.listener.onAdFailedToLoad(this.adapter, error);
   }

   @Override
   public final void onAdLoaded() {
      this.listener.onAdLoaded(this.adapter);
   }

   @Override
   public final void onAdOpened() {
      this.listener.onAdOpened(this.adapter);
   }

   @Override
   public final void onAppEvent(String name, String data) {
      this.listener.zzd(this.adapter, name, data);
   }
}
