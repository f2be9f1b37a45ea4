package unnamed;

import android.util.Log;

public final class ConnectionRunnable implements Runnable {
   public final ClientCallbacks owner;
   public final ConnectionResultInfo result;

   public ConnectionRunnable(ClientCallbacks owner, ConnectionResultInfo result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public final void run() {
      ApiRunner runner = (ApiRunner)ManagerAccess.runners(this.owner.manager).get(ClientCallbacks.getApiKey(this.owner));
      if(runner != null) {
         if(this.result.isSuccess()) {
            ClientCallbacks.setConnected(this.owner, true);
            if(ClientCallbacks.getClient(this.owner).requiresSignIn()) {
               ClientCallbacks.requestRemoteService(this.owner);
            } else {
               try {
                  ClientCallbacks callbacks = this.owner;
                  ClientCallbacks.getClient(callbacks).getRemoteService(null, ClientCallbacks.getClient(callbacks).a());
               } catch (SecurityException e) {
                  Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                  ClientCallbacks.getClient(this.owner).disconnect("Failed to get service from broker.");
                  runner.onConnectionFailed(new ConnectionResultInfo(10), null);
               }
            }
         } else {
            runner.onConnectionFailed(this.result, null);
         }
      }

   }
}
