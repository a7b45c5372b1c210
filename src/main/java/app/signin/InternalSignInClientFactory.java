package app.signin;

import app.signin.client.SignInClientImpl;

import androidx.appcompat.app.D_2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import android.content.Context;
import android.os.Looper;

/**
 * Builder registered for SIGN_IN_INTERNAL_API under INTERNAL_CLIENT_KEY.
 */
final class InternalSignInClientFactory extends Api.AbstractClientBuilder {
   @Override
   public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
      D_2.a(object);
      int i = SignInClientImpl.version;
      throw null;
   }
}
