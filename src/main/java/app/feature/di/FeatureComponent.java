package app.feature.di;

/**
 * The feature part of the activity component; the activities use no member of it.
 */
public interface FeatureComponent {
}
