package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class AbstractWebViewBridge implements Releasable {
   public final Context context;
   public final String userAgent;
   public final WeakReference webViewRef;

   public AbstractWebViewBridge(AdWebView webView) {
      this.context = webView.getContext();
      this.userAgent = zzt.zzp().zzc(this.context, webView.getVersionInfo().n);
      this.webViewRef = new WeakReference(webView);
   }

   public static void onPrecacheEvent(AbstractWebViewBridge bridge, String eventName, Map params) {
      JsEventSink sink = (AdWebView)bridge.webViewRef.get();
      if(sink != null) {
         sink.dispatchEvent("onPrecacheEvent", params);
      }

   }

   @Override
   public void release() {
   }

   public void updatePrimarySetting(int value) {
   }

   public void updateSecondarySetting(int value) {
   }

   public void updateTertiarySetting(int value) {
   }

   public void updateQuaternarySetting(int value) {
   }

   public abstract void onStop();

   public final void postCacheEvent(String src, String cacheKey, long first, long second, boolean flag, long third, long fourth, long fifth, int firstCount, int secondCount) {
      MainThread.HANDLER.post(new PrecacheProgressTask(this, src, cacheKey, first, second, third, fourth, fifth, flag, firstCount, secondCount));
   }

   public final void postIntEvent(String src, String cacheKey, int value) {
      MainThread.HANDLER.post(new PrecacheIntTask(this, src, cacheKey, value));
   }

   public final void postLoadEvent(String src, String cacheKey, int first, int second, long firstTime, long secondTime, boolean flag, int third, int fourth) {
      MainThread.HANDLER.post(new PrecacheLoadTask(this, src, cacheKey, first, second, firstTime, secondTime, flag, third, fourth));
   }

   public final void postLongEvent(String src, String cacheKey, long value) {
      MainThread.HANDLER.post(new PrecacheLongTask(this, src, cacheKey, value));
   }

   public final void postStringEvent(String src, String cacheKey, String first, String second) {
      MainThread.HANDLER.post(new PrecacheStringTask(this, src, cacheKey, first, second));
   }

   public abstract boolean shouldHandle(String url);

   public boolean shouldHandleWithHeaders(String url, String[] headers) {
      return this.shouldHandle(url);
   }

   public boolean shouldHandleWithResponse(String url, String[] headers, ResponseCallback callback) {
      return this.shouldHandle(url);
   }
}
