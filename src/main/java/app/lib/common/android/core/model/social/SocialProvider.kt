package app.lib.common.android.core.model.social

/**
 * The social sign-in providers.
 */
enum class SocialProvider {
    GOOGLE, FACEBOOK
}
