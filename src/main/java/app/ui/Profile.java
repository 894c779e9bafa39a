package app.ui;

/**
 * The user's profile that the server keeps for this device (stored as JSON under "UserData").
 */
public class Profile {
}
