/*
 * Dagger factory that builds a new ReviewSessionWarmup on each get(). It takes the warmup job
 * scheduler and the WarmupConfig from their providers at call time, and create() wraps the
 * constructor.
 */
package app.core.factories;

import app.core.services.WarmupConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewSessionWarmupFactory implements Factory<ReviewSessionWarmup> {
  private final Provider<WarmupReviewSessionsJobScheduler> schedulerProvider;

  private final Provider<WarmupConfig> configProvider;

  public ReviewSessionWarmupFactory(Provider<WarmupReviewSessionsJobScheduler> schedulerProvider, Provider<WarmupConfig> configProvider) {
    this.schedulerProvider = schedulerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ReviewSessionWarmup get() {
    // Java evaluates arguments left to right, so on every call the scheduler provider is asked
    // before the config provider.
    return new ReviewSessionWarmup(schedulerProvider.get(), configProvider.get());
  }

  public static ReviewSessionWarmupFactory create(Provider<WarmupReviewSessionsJobScheduler> schedulerProvider, Provider<WarmupConfig> configProvider) {
    return new ReviewSessionWarmupFactory(schedulerProvider, configProvider);
  }
}
