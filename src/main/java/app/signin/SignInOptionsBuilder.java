package app.signin;

/**
 * The builder type that SignInOptions' constructor takes; the constructor reads nothing from it.
 */
final class SignInOptionsBuilder {
}
