/*
 * Defines two sign-in Api entries, one public and one internal, each built from its own client
 * builder and key, plus profile and email scopes.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class SignInApi {
   public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
   public static final Api.ClientKey INTERNAL_CLIENT_KEY = new Api.ClientKey();
   public static final Api.AbstractClientBuilder CLIENT_BUILDER = new SignInClientFactory();
   static final Api.AbstractClientBuilder INTERNAL_CLIENT_BUILDER = new InternalSignInClientFactory();
   public static final Scope PROFILE_SCOPE = new Scope("profile");
   public static final Scope EMAIL_SCOPE = new Scope("email");
   /**
    * Declared after the keys and builders, so static initialization has already set them when they
    * are passed here.
    */
   public static final Api SIGN_IN_API = new Api("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
   public static final Api SIGN_IN_INTERNAL_API = new Api("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
}
