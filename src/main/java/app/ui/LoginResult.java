package app.ui;

/**
 * What WeChat's sign-in hands back besides the profile (its tokens). The sign-in is not rebuilt,
 * so nothing fills it.
 */
public class LoginResult {
}
