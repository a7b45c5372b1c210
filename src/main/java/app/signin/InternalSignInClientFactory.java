/*
 * Builds the client for the internal sign-in Api entry: buildClient creates a SignInClientImpl on
 * the given context and looper, wired to the given callbacks, with a bundle derived from
 * clientSettings.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

import android.content.Context;
import android.os.Looper;

final class InternalSignInClientFactory extends Api.AbstractClientBuilder {
   @Override
   public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
      // Any options object other than a SignInOptions or null makes this cast throw
      // ClassCastException.
      SignInOptions signInOptions = (SignInOptions) object;
      return new SignInClientImpl(context, looper, true, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings), connectionCallbacks, onConnectionFailedListener);
   }
}
