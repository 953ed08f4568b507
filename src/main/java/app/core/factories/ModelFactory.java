/*
 * Stateless Dagger factory, shared through one static instance, that returns a new Model on each
 * get().
 */
package app.core.factories;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<Model> {
  private static final ModelFactory INSTANCE = new ModelFactory();

  @Override
  public Model get() {
    return new Model();
  }

  public static ModelFactory getInstance() { return INSTANCE; }
}
