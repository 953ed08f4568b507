/*
 * Stateless Dagger factory shared through a single static instance, where each get() call builds a
 * separate PlainModel.
 */
package app.core.factories;

import dagger.internal.Factory;

public final class PlainModelFactory implements Factory<PlainModel> {
  private static final PlainModelFactory INSTANCE = new PlainModelFactory();

  @Override
  public PlainModel get() {
    return new PlainModel();
  }

  public static PlainModelFactory getInstance() { return INSTANCE; }
}
