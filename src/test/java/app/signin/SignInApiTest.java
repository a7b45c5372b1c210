/*
 * Checks two parts of the sign-in API under Robolectric. Both client builders must build a client
 * that carries the account from the ClientSettings. SignInOptions built with every argument false
 * or null must equal DEFAULT_OPTIONS, with a matching hash.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInApiTest {
    /**
     * Runs the same build and check for the public and the internal client builder.
     */
    @Test
    public void bothApisBuildAClientFromClientSettings() {
        Account account = new Account("reader@example.com", "com.google");
        // Settings with no scopes and no API options map; only the account is checked afterwards.
        ClientSettings settings = new ClientSettings(account, Collections.emptySet(), Collections.emptyMap(), 0, null, "app", "app", null);
        // Empty callbacks: the test never connects, it only inspects the built client.
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle hint) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        for (Api.AbstractClientBuilder builder : new Api.AbstractClientBuilder[] { SignInApi.CLIENT_BUILDER, SignInApi.INTERNAL_CLIENT_BUILDER }) {
            // Passes the default options and an empty connection-failed listener.
            Api.Client client = builder.buildClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), settings, SignInOptions.DEFAULT_OPTIONS, callbacks, result -> { });
            // The built client is a GmsClient, and its account must be the one from the settings.
            assertEquals(account, ((com.google.android.gms.common.internal.GmsClient<?>) client).getAccount());
        }
    }

    /**
     * Checks that SignInOptions compares by field values, not by identity.
     */
    @Test
    public void signInOptionsCompareByValue() {
        // Ten arguments, all false or null, which matches DEFAULT_OPTIONS field for field.
        SignInOptions options = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
        assertEquals(SignInOptions.DEFAULT_OPTIONS, options);
        // Equal objects must have equal hashes, or hash-based collections would miss them.
        assertEquals(SignInOptions.DEFAULT_OPTIONS.hashCode(), options.hashCode());
        // Comparing with another type gives false rather than throwing.
        assertNotEquals(SignInOptions.DEFAULT_OPTIONS, new Object());
    }
}
