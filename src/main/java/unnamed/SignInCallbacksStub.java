package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BinderStubBase implements SignInCallbacks {
   public SignInCallbacksStub() {
      super("com.google.android.gms.signin.internal.ISignInCallbacks");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      switch(code) {
      case 3:
         ParcelCodec.readParcelable(data, ConnectionResultInfo.CREATOR);
         ParcelCodec.readParcelable(data, AccountResult.CREATOR);
         break;
      case 4:
         ParcelCodec.readParcelable(data, Status.CREATOR);
         break;
      case 6:
         ParcelCodec.readParcelable(data, Status.CREATOR);
         break;
      case 7:
         ParcelCodec.readParcelable(data, Status.CREATOR);
         ParcelCodec.readParcelable(data, GoogleSignInAccount.CREATOR);
         break;
      case 8:
         this.onSignInComplete(ParcelCodec.readParcelable(data, SignInResponse.CREATOR));
         break;
      case 9:
         ParcelCodec.readParcelable(data, ConsentResult.CREATOR);
         break;
      default:
         return false;
      }

      reply.writeNoException();
      return true;
   }
}
