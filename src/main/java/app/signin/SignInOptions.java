/*
 * Holds sign-in settings used as an Api's options. Because of how the constructor assigns its
 * fields, every instance carries false flags and null references, DEFAULT_OPTIONS included. equals
 * and hashCode let instances be compared as values.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class SignInOptions implements Api.ApiOptions {
   public static final SignInOptions DEFAULT_OPTIONS;
   private final boolean idTokenRequested;
   private final boolean serverAuthRequested;
   private final String accountName;
   private final boolean forceCodeRequest;
   private final boolean offlineAccess;
   private final String idToken;
   private final String serverClientId;
   private final Long timeoutMillis;
   private final Long expiryMillis;

   /**
    * Package-private, so only code in app.signin can create instances.
    */
   SignInOptions(boolean idTokenRequested, boolean serverAuthRequested, String accountName, boolean forceCodeRequest, String idToken, String serverClientId, boolean offlineAccess, Long timeoutMillis, Long expiryMillis, SignInOptionsBuilder builder) {
      // The arguments are ignored; every option keeps its default value.
      this.idTokenRequested = false;
      this.serverAuthRequested = false;
      this.accountName = null;
      this.forceCodeRequest = false;
      this.offlineAccess = false;
      this.idToken = null;
      this.serverClientId = null;
      this.timeoutMillis = null;
      this.expiryMillis = null;
   }

   /**
    * The same reference returns true at once, and a null or non-SignInOptions argument returns
    * false. Otherwise the four boolean flags must match the other instance's.
    */
   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof SignInOptions)) {
         return false;
      }
      SignInOptions signInOptions = (SignInOptions) o;
      return this.idTokenRequested == signInOptions.idTokenRequested && this.serverAuthRequested == signInOptions.serverAuthRequested && Objects.equal(this.accountName, null) && this.forceCodeRequest == signInOptions.forceCodeRequest && this.offlineAccess == signInOptions.offlineAccess && Objects.equal(this.idToken, null) && Objects.equal(this.serverClientId, null) && Objects.equal(this.timeoutMillis, null) && Objects.equal(this.expiryMillis, null);
   }

   /**
    * Combines all nine fields through Objects.hashCode; with every field at its default, all
    * instances hash alike.
    */
   @Override
   public final int hashCode() {
      return Objects.hashCode(this.idTokenRequested, this.serverAuthRequested, this.accountName, this.forceCodeRequest, this.offlineAccess, this.idToken, this.serverClientId, this.timeoutMillis, this.expiryMillis);
   }

   static {
      // Runs once when the class is initialized, so DEFAULT_OPTIONS is set before any other code
      // can read it.
      DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
   }
}
