/*
 * Stateless Dagger factory shared through a single static instance, where each get() call builds a
 * separate SecondModel.
 */
package app.core.factories;

import dagger.internal.Factory;

public final class SecondModelFactory implements Factory<SecondModel> {
  private static final SecondModelFactory INSTANCE = new SecondModelFactory();

  @Override
  public SecondModel get() {
    return new SecondModel();
  }

  public static SecondModelFactory getInstance() { return INSTANCE; }
}
