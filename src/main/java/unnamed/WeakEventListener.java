package unnamed;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakEventListener implements AdEventHandler {
   public final WeakReference ref;

   public WeakEventListener(AdOverlayHost host, OverlayAccessMarker marker) {
      this.ref = new WeakReference<>(host);
   }

   @Override
   public final void handleEvent(Object source, Map params) {
      AdOverlayHost host = (AdOverlayHost)this.ref.get();
      if(host != null) {
         String eventName = (String)params.get("eventName");
         if("".equals(eventName)) {
            AdOverlayHost.getAdListener(host).onAdClicked();
            if(((Boolean)zzba.zzc().a(AdFlags.CLICK_FLAG)).booleanValue()) {
               AdOverlayHost.getAdWebView(host).s0();
               if(!TextUtils.isEmpty((CharSequence)params.get(""))) {
                  AdOverlayHost.getAdWebView(host).zzs();
               }
            }
         }

      }
   }
}
