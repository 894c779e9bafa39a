package app.ui;

import java.security.MessageDigest;

import app.ui.jd0;
import androidx.annotation.NonNull;

/**
 * A signature that adds no data to the message digest.
 */
public final class EmptySignature implements jd0 {
  /**
   * The class holds no state, so this one instance is shared by every caller of getInstance.
   */
  private static final EmptySignature INSTANCE = new EmptySignature();

  private EmptySignature() {
    // Do nothing.
  }

  @NonNull
  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  @Override
  public void b(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
