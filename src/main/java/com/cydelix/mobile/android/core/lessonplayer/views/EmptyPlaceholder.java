/*
 * Declares an empty, package-private class that has no fields or methods.
 */
package com.cydelix.mobile.android.core.lessonplayer.views;

class EmptyPlaceholder {}
