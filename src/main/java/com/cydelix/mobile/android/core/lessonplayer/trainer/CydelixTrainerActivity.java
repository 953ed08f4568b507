/*
 * Runs one trainer session of the lesson player as an activity, in one of four modes picked in
 * onCreate: review, purge (a round over errors the learner made), demo or tutorial. Each mode
 * counts its items and pages, starts a SessionScores session and builds a TrainerContract
 * controller, and startTrainer then plays it; the controller calls back through
 * TrainerContract.Callbacks to show pages in the ViewFlipper, set the title and report completion.
 * On completion a TutorialFragment is shown, which either finishes the activity with score extras
 * or restarts it in purge mode over the errors gathered through addNewError. Lesson events go to
 * the injected Subject, plain tutorial progress is written to ProgressStore in onPause and read
 * back when the launch asks, and session fields are saved in onSaveInstanceState and read back in
 * restoreState.
 */
package com.cydelix.mobile.android.core.lessonplayer.trainer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.learning.mobile.android.common.media.audio.AudioProvider;
import app.learning.mobile.android.core.domain.error.ErrorStore;
import app.learning.mobile.android.core.domain.event.LessonEvent;
import app.learning.mobile.android.core.domain.event.LessonEventType;
import app.learning.mobile.android.core.domain.event.SessionType;
import app.learning.mobile.android.core.domain.event.TrainerInfo;
import app.mobile.client.android.core.domain.model.LessonItem;
import app.mobile.client.android.core.domain.model.trainer.Trainer2;
import app.mobile.client.android.core.domain.model.trainer.TrainerItem;
import app.mobile.client.android.core.domain.model.trainer.TrainerItemGroup;
import app.learning.mobile.android.core.lessonplayer.R;
import app.learning.mobile.android.core.lessonplayer.alphabet.AlphabetHolder;
import app.learning.mobile.android.core.lessonplayer.page.PageState;
import com.cydelix.mobile.android.core.lessonplayer.lessontracking.LessonEventTracker;
import app.learning.mobile.android.core.lessonplayer.util.BundleUtils;
import app.learning.mobile.android.core.lessonplayer.util.LanguageMapper;
import app.learning.mobile.android.core.lessonplayer.util.ProgressStore;
import app.learning.mobile.android.core.lessonplayer.util.TrainerItemsJson;
import app.learning.mobile.android.core.lessonplayer.viewmodel.TrainerViewModel;
import app.learning.mobile.android.core.platform.analytics.session.SessionTracker;
import app.imageloader.ImageLoaderFactory;
import app.learning.mobile.android.core.platform.util.DeviceUtils;
import app.lib.common.android.core.support.util.StringUtils;
import app.learning.mobile.android.core.platform.util.display.DensityUtils;
import app.ui.base.BaseActivity;
import app.ui.base.viewmodel.ViewModelFactory;

import com.cydelix.mobile.android.core.data.entities.Alphabet;
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.entities.ApiStatistics;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.data.entities.InteractionType;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.ClassifiedError;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.TrainerType;
import com.cydelix.mobile.android.core.lessonplayer.trainer.controller.PurgeTrainerController;
import com.cydelix.mobile.android.core.lessonplayer.trainer.controller.ReviewTrainerController;
import com.cydelix.mobile.android.core.lessonplayer.trainer.controller.TutorialTrainerController;
import com.cydelix.mobile.android.core.lessonplayer.views.StyledTextView;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.f2prateek.rx.preferences2.Preference;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The activity is its own controller callback, TutorialFragment listener, close-button click
 * listener and LinearFlipper listener; the two flipper hooks at the end do nothing, and the
 * fragment injector serves the support fragments it hosts.
 */
public class CydelixTrainerActivity extends BaseActivity implements LinearFlipper.TrainerChangedListener, View.OnClickListener, TrainerContract.Callbacks, TutorialFragment.Listener, HasSupportFragmentInjector {

    /**
     * Answer to setTrainerPermission: one of the two methods runs, either at once when the
     * microphone permission is already held or later from onRequestPermissionsResult if the
     * callback is still held then.
     */
    interface PermissionCallback {
        public void onPermissionGranted();
        public void onPermissionDenied();
    }

    /**
     * Lesson identity and session settings: filled from the launch intent in onCreate (and again
     * from merged extras in onPurgeErrorsClicked) or from the bundle in restoreState, and copied
     * into the lesson events.
     */
    private String lessonIncludeId;
    private String courseUuid;
    private String lessonId;
    private String lessonTitle;
    private SessionType sessionType;
    private ApiStatistics statistics;
    private InteractionType interactionType;
    /**
     * Set by showTrainer from the page on screen; null until the first page, which makes
     * onLessonFinished send nothing.
     */
    private TrainerInfo trainerInfo;
    private int sessionLoop;
    private String proficiency;
    private boolean lessonNotCompletedYet;
    /**
     * When true, startLessonMode resumes from the progress stored for this tutorial; it defaults
     * to false, so resuming needs the launch to ask for it.
     */
    private boolean shouldLoadData;

    /**
     * Settings read through get(): devModeFlag on each isDevNavigationEnabled call,
     * speechEnabledFlag and soundEnabledFlag once in onCreate, the other two on each call of their
     * getters; microphoneGranted is also written by setMicrophoneGranted.
     */
    @Inject Preference<Boolean> devModeFlag;
    @Inject Preference<Boolean> speechEnabledFlag;
    @Inject Preference<Boolean> soundEnabledFlag;
    @Inject Preference<Boolean> microphoneGranted;
    @Inject Preference<Boolean> strictModeFlag;
    /**
     * dagger.Lazy defers building these until the first get(); the getters below are the only
     * callers in this class.
     */
    @Inject dagger.Lazy<LessonEventTracker> lessonEventTracker;
    @Inject dagger.Lazy<ViewModelFactory<TrainerViewModel>> viewModelFactory;
    @Inject dagger.Lazy<ImageLoaderFactory> imageLoaderFactory;
    @Inject dagger.Lazy<PageState> pageStateProvider;
    @Inject dagger.Lazy<AudioProvider> audioProvider;
    @Inject ProgressStore progressStore;
    @Inject SessionTracker sessionTracker;
    @Inject LanguageMapper languageMapper;
    @Inject ApiLanguageCombination languageCombination;
    /**
     * Same type as sessionTracker but a separate field: onResume reports through this one, while
     * getAnalyticsTracker hands out sessionTracker.
     */
    @Inject SessionTracker analyticsTracker;
    @Inject Subject<LessonEvent> eventSubject;
    /**
     * Each mode calls startSession on it with its items; resetSession runs in startTrainer,
     * goToNextPage and resetState, while its done and correct counts feed events, saved progress
     * and results.
     */
    @Inject SessionScores scoreKeeper;
    @Inject ApiUser user;
    @Inject ErrorStore errorStore;
    @Inject DispatchingAndroidInjector<Fragment> androidInjector;

    private StyledTextView titleView;
    private ViewGroup rootView;
    private ViewFlipper pageFlipper;
    private ProgressBar progressBar;
    private TextView countCurrentView;
    private TextView countTotalView;
    private View countView;

    /**
     * Errors the learner makes in this round, appended by addNewError and handed to
     * TutorialFragment as the purge error string; resetState starts a new array.
     */
    private JSONArray newErrorsJson;
    private LessonItem tutorial;
    /**
     * Starts empty and is replaced in onCreate by the list stored for lessonIncludeId, so
     * getClassifiedErrors has a list even before that read.
     */
    private List<ClassifiedError> classifiedErrors;

    /**
     * The running controller, built by startReviewMode, startPurgeMode or startLessonMode; the
     * restoreState call in onCreate, startTrainer, goToNextPage and onSaveInstanceState all
     * dereference it, so one of those builders must run first.
     */
    private TrainerContract currentTrainer;
    private boolean isPortrait;
    /**
     * Page counters: currentPage starts at 0 and goes into events and result extras, while
     * currentTrainerNr and currentPurgeTrainer start at 1 and drive the on-screen counter;
     * goToNextPage advances all three together.
     */
    private int currentPage = 0;
    /**
     * True until the first page is shown; it is not saved, so after recreation it starts true
     * again and the next page shown sets the title instead of flipping.
     */
    private transient boolean firstPage = true;
    private int totalPages = 0;
    private int totalItems = 0;
    private int currentTrainerNr = 1;
    private boolean lookForRussianLetters = false;
    private boolean speechEnabled = false;
    private boolean isPurgeError = false;
    private int currentPurgeTrainer = 1;
    /**
     * Page view on screen; showTrainer releases it when the next one arrives.
     */
    private Answer<?> currentView;
    private JSONArray purgeErrorJson;
    /**
     * onPause stores progress only while this is true; startTutorialFragment clears it so pausing
     * on the completion screen does not write back the progress onTrainerComplete just removed.
     */
    private boolean saveLessonData = true;
    private boolean purgeReviewMode = false;
    private boolean purgeDemoMode = false;

    private String demoType;
    private String chosenDemoType;
    private boolean isDemo = false;
    private boolean isReviewManager = false;

    /**
     * Built in onCreate and released in onDestroy; with sound on it allows one stream and plays
     * each sample as soon as it finishes loading, with sound off it is built with a stream limit
     * of 0.
     */
    private SoundPool soundPool;
    private String nextTitle;
    /**
     * Cached language codes, filled on first use by their getters and saved across recreation so
     * the mapping is not redone.
     */
    private String sourceLanguageAlpha3;
    private String targetLanguageAlpha2;

    /**
     * Pending microphone request callback; set only when the permission has to be asked for, and
     * cleared once a result for request 351 arrives.
     */
    private PermissionCallback permissionCallback;

    public CydelixTrainerActivity() {
        this.classifiedErrors = new ArrayList<>();
    }

    /**
     * BaseActivity layout hook; onCreate sets the layout itself through initViews.
     */
    @Override
    public void setContentLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    /** The player has no menu. */
    @Override
    public void setMenuLayout(int layoutResId) {
    }

    public SessionScores getScoreKeeper() {
        return scoreKeeper;
    }

    public ScrollView getScrollView() {
        return rootView.findViewById(R.id.trainer_scrollview);
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public LessonItem getTutorial() {
        return tutorial;
    }

    /**
     * Null when no user was injected.
     */
    public String getApiUserId() {
        return user == null ? null : user.getId();
    }

    public ViewModelFactory<TrainerViewModel> getViewModelFactory() {
        return viewModelFactory.get();
    }

    /**
     * Adds one step; the maximum is totalItems in lesson and purge modes and the item count in
     * review mode. The null check covers calls before initViews has run.
     */
    public void incrementProgress() {
        if (progressBar != null)
            progressBar.incrementProgressBy(1);
    }

    public boolean isDemo() {
        return isDemo;
    }

    /**
     * Returns the stored flag last written by setMicrophoneGranted, not a fresh permission check.
     */
    public boolean isMicrophoneGranted() {
        return microphoneGranted.get();
    }

    /** Strict mode (a setting): a written answer must be the exact solution. */
    public boolean isStrictMode() {
        return strictModeFlag.get();
    }

    public boolean isReviewManager() {
        return isReviewManager;
    }

    /**
     * Counters advance before currentTrainer.next(), so anything the controller shows during
     * next() reads the new numbers. Reached from the continue button and, when enabled, the dev
     * long press.
     */
    public void goToNextPage() {
        titleView.setVisibility(View.INVISIBLE);
        scoreKeeper.resetSession();
        currentPage++;
        currentPurgeTrainer++;
        currentTrainerNr++;
        currentTrainer.next();
    }

    /**
     * The continue button and the gap view are shown and hidden together by this pair of methods.
     */
    public void hideContinueButton() {
        rootView.findViewById(R.id.trainer_continue_button).setVisibility(View.GONE);
        rootView.findViewById(R.id.trainer_gap).setVisibility(View.GONE);
    }

    public void showContinueButton() {
        rootView.findViewById(R.id.trainer_continue_button).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.trainer_gap).setVisibility(View.VISIBLE);
    }

    /**
     * Shows nextTitle as raw text; used for the first page and when the controller calls
     * onShowTitle.
     */
    protected void showTitle() {
        titleView.setRawText(nextTitle);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Goes through sendEvent, so no START event is sent here in demo or review sessions.
     */
    @Override
    public void onTrainerStarted() {
        sendEvent(LessonEventType.START);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return androidInjector;
    }

    /**
     * Turns off the close animation for each exit path that calls finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onShowTitle() {
        showTitle();
    }

    public SessionTracker getAnalyticsTracker() {
        return sessionTracker;
    }

    public List<ClassifiedError> getClassifiedErrors() {
        return classifiedErrors;
    }

    public int getCurrentTrainerNr() {
        return currentTrainerNr;
    }

    public Trainer2 getCurrentTrainerInfo() {
        return currentTrainer.getTrainer();
    }

    public PageState getPageStateProvider() {
        return pageStateProvider.get();
    }

    public ImageLoaderFactory getImageLoaderFactory() {
        return imageLoaderFactory.get();
    }

    /**
     * Back reports the session as aborted and sets the result through exitWithResult, then lets
     * the default handling run.
     */
    @Override
    public void onBackPressed() {
        exitWithResult();

        super.onBackPressed();
    }

    /**
     * Only the top bar close button is registered with this listener, in initViews.
     */
    @Override
    public void onClick(View view) {
        exitWithResult();
    }

    /**
     * Forwards the change to the Application and records the orientation, which is kept in the
     * saved state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getApplication().onConfigurationChanged(newConfig);
        // Screen orientation
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Order: injection comes first because the preferences and stores below are injected; the
     * views must exist before resetState, which clears pageFlipper, and before the mode builders,
     * which touch progressBar and countView; restoreState and startTrainer need the currentTrainer
     * a builder creates.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setRequestedOrientation(DeviceUtils.getOrientation(this));
        TrainerSetup.init(this.getApplicationContext());
        if (soundEnabledFlag.get()) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // Each load completes into immediate playback at 0.99 volume on both sides, priority
            // 0, no loop and normal rate, so loading a sample is how it gets played.
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> soundPool.play(sampleId, 0.99F, 0.99F, 0, 0, 1.0F));
        } else {
            soundPool = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
        }
        initViews();

        // The same view as pageFlipper below, fetched from the content view as a LinearFlipper to
        // register the listener.
        final LinearFlipper flipper = findViewById(R.id.trainer_flipper);
        flipper.setTrainerChangedListener(this);

        pageFlipper = rootView.findViewById(R.id.trainer_flipper);
        countView = rootView.findViewById(R.id.trainer_count);
        countTotalView = rootView.findViewById(R.id.trainer_count_total);

        if (savedInstanceState == null) {
            newErrorsJson = new JSONArray();

            sessionType = (SessionType) getIntent().getSerializableExtra("com.cydelix.mobile.android.session.type");
            // A missing session type extra leaves both flags false, which leads on to purge or
            // tutorial mode.
            isReviewManager = sessionType == SessionType.REVIEW;
            isDemo = sessionType == SessionType.DEMO;
            // resetState runs before the extras are read: it clears proficiency and isPurgeError,
            // which the lines below set again from the intent.
            resetState();
            Intent intent = getIntent();
            readIntentExtras(intent);
            statistics = intent.getParcelableExtra("com.cydelix.mobile.android.statistics");
            // Missing statistics and interaction type fall back to an empty ApiStatistics and
            // UNKNOWN, so events built later get these defaults rather than null.
            if (statistics == null) {
                statistics = new ApiStatistics();
            }
            interactionType = (InteractionType) getIntent().getSerializableExtra("com.cydelix.mobile.android.interaction.type");
            if (interactionType == null) {
                interactionType = InteractionType.UNKNOWN;
            }
            proficiency = intent.getStringExtra("proficiency");
            // The alphabet lives in a process-wide holder; it is replaced only when the intent
            // carries one.
            Alphabet alphabet = intent.getParcelableExtra("com.cydelix.mobile.android.alphabet");
            if (alphabet != null) {
                AlphabetHolder.getInstance().setAlphabet(alphabet);
            }
            shouldLoadData = intent.getBooleanExtra("com.cydelix.mobile.android.load.data", false);
            // Sets isPurgeError and purgeErrorJson, which choose purge mode below.
            readPurgeExtras(intent);

        } else {
            restoreState(savedInstanceState);
        }

        // The next-page control answers to a long press only when isDevNavigationEnabled allows
        // it.
        if (isDevNavigationEnabled()) {
            findViewById(R.id.dev_navigation_next).setOnLongClickListener(view -> {
                goToNextPage();
                return true;
            });
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // read speech enabled
        speechEnabled = speechEnabledFlag.get();
        // blockingGet waits on this thread for the stored errors of this lesson include.
        if (lessonIncludeId != null) {
            this.classifiedErrors = errorStore.get(lessonIncludeId).blockingGet().getErrors();
        }

        // Mode precedence: review beats purge, purge beats demo, demo beats tutorial; a review
        // session that also carries purge extras still runs as a review.
        if (isReviewManager) {
            startReviewMode();
        } else if (isPurgeError) {
            startPurgeMode();
        } else if (isDemo) {
            startDemoMode();
        } else {
            startTutorialMode();
        }

        // The controller gets the same bundle, null on a fresh start, once it has been built.
        currentTrainer.restoreState(savedInstanceState);

        // This START event is sent in every mode with zero done items and the lesson title, unlike
        // sendEvent, which skips demo and review.
        eventSubject.onNext(new LessonEvent(courseUuid, lessonId, lessonIncludeId, LessonEventType.START, lessonTitle, proficiency, null, Alphabet.DEFAULT,
                scoreKeeper.buildProgress(sessionType, sessionLoop, 0, currentPage, totalPages), statistics));

        // Runs after the mode builders, so the crash keys see the session values read above.
        logCrashlyticsKeys();

        Timber.d("Created CydelixTrainerActivity");
        // Playing starts only after the mode, the restored state and the start event are in place.
        startTrainer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pool made in onCreate goes with the activity.
        soundPool.release();
    }

    /**
     * Progress is written on every pause while saveLessonData holds; saveProgress itself skips
     * review, demo and purge sessions.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (saveLessonData) {
            saveProgress();
        }
    }

    /**
     * Only request 351, from setTrainerPermission, is handled, and only while a callback is
     * pending; the first result is the microphone since that is the single permission asked for.
     * The callback is cleared so a later result cannot call it again.
     */
    @Override
    public void onRequestPermissionsResult(int permissionId, String[] permissions, int[] grantResults) {
        if (permissionId == 351 && grantResults.length > 0 && permissionCallback != null) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setMicrophoneGranted(true);
                permissionCallback.onPermissionGranted();
            } else {
                setMicrophoneGranted(false);
                permissionCallback.onPermissionDenied();
            }
            permissionCallback = null;
        }
    }

    /**
     * Reapplies fullscreen and reports the lesson as opened on every resume, including returns
     * from the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        this.analyticsTracker.trackLessonOpened(courseUuid, lessonId);
    }

    /**
     * Keys here must match restoreState, and the controller writes its own state last. firstPage,
     * currentView, speechEnabled and classifiedErrors are not saved; onCreate reads the last two
     * again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_PORTRAIT", isPortrait);
        outState.putBoolean("IS_DEMO", isDemo);
        outState.putBoolean("IS_REVIEW_MANAGER", isReviewManager);
        outState.putString("NEXT_TITLE", nextTitle);
        BundleUtils.putEnum(outState, "SESSION_TYPE", sessionType);
        outState.putString("SOURCE_LANGUAGE_ALPHA3", sourceLanguageAlpha3);
        outState.putString("TARGET_LANGUAGE_ALPHA2", targetLanguageAlpha2);
        BundleUtils.putJsonArray(outState, "PURGE_ERROR_JSON", purgeErrorJson);
        BundleUtils.putJsonArray(outState, "NEW_ERRORS_JSON", newErrorsJson);
        outState.putParcelable("TUTORIAL", tutorial);
        outState.putInt("CURRENT_PAGE", currentPage);
        outState.putInt("TOTAL_NR_OF_PAGES", totalPages);
        outState.putInt("TOTAL_NR_OF_ITEMS", totalItems);
        outState.putInt("CURRENT_NR_OF_TRAINER", currentTrainerNr);
        outState.putBoolean("LOOK_FOR_RUSSIAN_LETTERS", lookForRussianLetters);
        outState.putString("DEMO_TYPE", demoType);
        outState.putString("CHOSEN_DEMO_TYPE", chosenDemoType);
        outState.putBoolean("IS_PURGE_ERROR", isPurgeError);
        outState.putInt("CURRENT_PURGE_TRAINER", currentPurgeTrainer);
        outState.putBoolean("SAVE_LESSON_DATA", saveLessonData);
        outState.putBoolean("PURGE_REVIEW_MODE", purgeReviewMode);
        outState.putBoolean("PURGE_DEMO_MODE", purgeDemoMode);
        outState.putInt("SESSION_LOOP", sessionLoop);
        outState.putString("COURSE_UUID", courseUuid);
        outState.putString("LESSON_INCLUDE_ID", lessonIncludeId);
        outState.putString("LESSON_ID", lessonId);
        outState.putString("LESSON_TITLE", lessonTitle);
        BundleUtils.putEnum(outState, "INTERACTION_TYPE_ID", interactionType);
        outState.putParcelable("STATISTICS", statistics);
        outState.putParcelable("TRAINER_INFO", trainerInfo);
        outState.putBoolean("LESSON_NOT_COMPLETED_YET", lessonNotCompletedYet);
        outState.putBoolean("SHOULD_LOAD_DATA", shouldLoadData);
        // The process-wide alphabet is saved so restoreState can put it back after the process is
        // recreated.
        outState.putParcelable("ALPHABET", AlphabetHolder.getInstance().getAlphabet());
        outState.putString("PROFICIENCY_LEVEL", proficiency);
        currentTrainer.saveState(outState);
    }

    /**
     * Returns the learn language as the combination stores it, without mapping; null when no
     * combination is injected.
     */
    public String getTargetLanguageAlpha3() {
        return languageCombination == null
                ? null
                : languageCombination.getLearnLanguage();
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonIncludeId() {
        return lessonIncludeId;
    }

    public LessonEventTracker getLessonEventTracker() {
        return lessonEventTracker.get();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }


    public String getLessonTitle() {
        return lessonTitle;
    }

    public AudioProvider getAudioProvider(){
        return audioProvider.get();
    }

    public SoundPool getSoundPool() {
        return soundPool;
    }

    /**
     * Maps the combination's locale once and keeps the result; a restored value skips the mapping.
     */
    public String getSourceLanguageAlpha3Code() {
        if (sourceLanguageAlpha3 == null) {
            sourceLanguageAlpha3 = languageMapper.toAlpha3(languageCombination.getLocale());
        }
        return sourceLanguageAlpha3;
    }

    /**
     * Mapped from the learn language once; en_GB is narrowed to en, e.g. a mapper result of en_GB
     * gives en, while any other code is kept as it is.
     */
    public String getTargetLanguageAlpha2() {
        if (targetLanguageAlpha2 == null) {
            targetLanguageAlpha2 = languageMapper.toAlpha2(languageCombination.getLearnLanguage());
            if ("en_GB".equals(targetLanguageAlpha2)) {
                targetLanguageAlpha2 = "en";
            }
        }
        return targetLanguageAlpha2;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public ViewGroup getTrainerInputView() {
        return rootView.findViewById(R.id.trainer_input_view);
    }

    /**
     * Sends ABORTED in every mode, with done items from scoreKeeper, then returns a copy of the
     * launch intent plus the tutorial, ids and current page. A purge round ends with RESULT_OK,
     * any other session with RESULT_CANCELED.
     */
    private void exitWithResult() {
        eventSubject.onNext(new LessonEvent(courseUuid, lessonId, lessonIncludeId, LessonEventType.ABORTED, lessonTitle, proficiency, null, Alphabet.DEFAULT,
                this.scoreKeeper.buildProgress(sessionType, sessionLoop, this.scoreKeeper.getDoneItems(), currentPage, totalPages), statistics, interactionType, trainerInfo));
        Intent data = new Intent(getIntent())
                .putExtra("com.cydelix.mobile.android.TUTORIAL", tutorial)
                .putExtra("com.cydelix.mobile.android.LESSON_INCLUDE_ID", lessonIncludeId)
                .putExtra("com.cydelix.mobile.android.lesson.id", lessonId)
                .putExtra("com.cydelix.mobile.android.CURRENT_PAGE", currentPage);
        setResult(isPurgeError ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    /**
     * Writes the session context as crash keys; LastPageIndex is reset to 0 until showTrainer sets
     * the real page. Calling getSourceLanguageAlpha3Code here also fills that cache.
     */
    private void logCrashlyticsKeys() {
        CrashlyticsCore keys = Crashlytics.getInstance().core;
        keys.setInt("LastPageIndex", 0);
        keys.setString("SourceLanguageAlpha3", getSourceLanguageAlpha3Code());
        keys.setString("TargetLanguageAlpha3", getTargetLanguageAlpha3());
        keys.setString("LanguageCombinationLocale", languageCombination.getLocale());
        keys.setString("LanguageCombinationLearningLanguage", languageCombination.getLearnLanguage());
        keys.setString("LessonIncludeId", lessonIncludeId);
        keys.setString("LessonId", lessonId);
        keys.setString("LessonTitle", lessonTitle);
        keys.setInt("SessionLoop", sessionLoop);
        keys.setString("SessionType", sessionType == null ? "unknown" : sessionType.toString());
    }

    /**
     * The dev flag wins, demo sessions are then excluded, and otherwise internal users get it;
     * e.g. flag off, demo on and an internal user gives false, while flag on gives true even in a
     * demo.
     */
    private boolean isDevNavigationEnabled() {
        if (devModeFlag.get()) {
            return true;
        }
        if (isDemo) {
            return false;
        }

        return user == null ? false : user.isInternal();
    }

    /**
     * Builds the content from the trainer container layout and keeps the screen on for the
     * session; the findViewById calls below work because rootView was just set as content.
     */
    private void initViews() {
        rootView = (ViewGroup) View.inflate(this, R.layout.trainer_super_container, null);
        rootView.setKeepScreenOn(true);
        setContentView(rootView);

        findViewById(R.id.trainer_continue_button).setOnClickListener(v -> {
            hideContinueButton();
            goToNextPage();
        });

        titleView = findViewById(R.id.trainer_title);
        progressBar = findViewById(R.id.trainer_progressBar);
        styleProgressBar();
        countCurrentView = findViewById(R.id.trainer_count_current);

        ImageView exitButton = findViewById(R.id.trainer_topbar_close);
        exitButton.setColorFilter(ContextCompat.getColor(this, R.color.trainerActionPrimary));
        exitButton.setOnClickListener(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width not above height counts as portrait, e.g. 1080x1920 or a square screen; landscape
        // leaves isPortrait at its default false.
        if (displayMetrics.widthPixels <= displayMetrics.heightPixels) {
            isPortrait = true;
        }
    }

    /**
     * Stores the raw intent value in chosenDemoType and returns it with the first letter
     * upper-case and the rest lower-case, e.g. sAMPLE gives Sample; null or one-letter values give
     * an empty string. Callers assign the result back to chosenDemoType.
     */
    private String getFormattedDemoType() {
        chosenDemoType = getIntent().getStringExtra("com.cydelix.mobile.android.chosen.demo.type");
        String formattedDemoType = "";
        if (chosenDemoType != null && chosenDemoType.length() > 1) {
            formattedDemoType += chosenDemoType.substring(0, 1).toUpperCase();
            formattedDemoType += chosenDemoType.substring(1).toLowerCase();
        }
        return formattedDemoType;
    }

    /**
     * Shows the completion screen with the launch extras overlaid by this session's state. Session
     * type is DEMO when demo or purgeDemoMode, otherwise REVIEW when review or purgeReviewMode,
     * otherwise LESSON; the score passed is the correct item count.
     */
    private void startTutorialFragment() {
        saveLessonData = false;
        Bundle extras = new Bundle(Objects.requireNonNull(getIntent().getExtras()));
        extras.putParcelable("com.cydelix.mobile.android.TUTORIAL", tutorial);
        extras.putString("com.cydelix.mobile.android.LESSON_INCLUDE_ID", lessonIncludeId);
        extras.putString("com.cydelix.mobile.android.lesson.id", lessonId);
        extras.putSerializable("com.cydelix.mobile.android.session.type", isDemo || purgeDemoMode ? SessionType.DEMO : isReviewManager || purgeReviewMode ? SessionType.REVIEW : SessionType.LESSON);
        extras.putString("com.cydelix.mobile.android.demo.type", demoType);
        // chosenDemoType is passed lower-case, e.g. Sample becomes sample, or empty when unset.
        extras.putString("com.cydelix.mobile.android.chosen.demo.type", chosenDemoType != null ? chosenDemoType.toLowerCase() : "");
        extras.putBoolean("com.cydelix.mobile.android.look.for.russian.letters", lookForRussianLetters);
        // Errors collected this round go under the key readPurgeExtras reads. Extras handed back
        // to onPurgeErrorsClicked with it start a purge round over exactly these errors.
        extras.putString("com.cydelix.mobile.android.purge.error", newErrorsJson.toString());
        extras.putInt("com.cydelix.mobile.android.score", scoreKeeper.getCorrectItems());
        extras.putString("com.cydelix.mobile.android.lesson.title", lessonTitle);
        extras.putInt("com.cydelix.mobile.android.session.loop", sessionLoop);
        extras.putInt("com.cydelix.mobile.android.CURRENT_PAGE", currentPage);
        extras.putInt("com.cydelix.mobile.android.PAGE_COUNT", totalPages);
        extras.putBoolean("com.cydelix.mobile.android.lesson_not_completed_yet", lessonNotCompletedYet);
        extras.putString("proficiency", proficiency);

        showFragment(TutorialFragment.newInstance(extras));
    }

    /**
     * Hides the title and resets the score session before the controller plays its first page.
     */
    private void startTrainer() {
        titleView.setVisibility(View.INVISIBLE);
        scoreKeeper.resetSession();
        currentTrainer.play();
    }

    /**
     * Each TutorialFragment found is removed in its own committed transaction before a purge round
     * starts.
     */
    private void removeTutorialFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof TutorialFragment) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(f);
                transaction.commit();
            }
        }
    }

    /**
     * Clears pages, collected errors and per-round counters for a new round. It leaves isDemo,
     * isReviewManager, sessionLoop, tutorial and purgeErrorJson alone; readPurgeExtras sets the
     * last one afterwards.
     */
    private void resetState() {
        pageFlipper.removeAllViews();
        newErrorsJson = new JSONArray();
        currentPage = 0;
        firstPage = true;
        totalPages = 0;
        totalItems = 0;
        currentTrainerNr = 1;
        lookForRussianLetters = false;
        scoreKeeper.resetSession();
        isPurgeError = false;
        currentPurgeTrainer = 1;
        proficiency = "";
    }

    /**
     * Only plain lesson sessions are stored, keyed by tutorial UUID. At trainer 1 nothing is done
     * yet, so stored progress is removed; later trainers store the JSON from buildProgressJson.
     * The cast relies on such sessions having their controller built by startLessonMode.
     */
    private void saveProgress() {
        if (!isReviewManager && !isDemo && !isPurgeError) {
            if (currentTrainerNr <= 1) {
                progressStore.remove(tutorial.getUuid());
            } else {
                JSONObject finalJsonData = buildProgressJson((TutorialTrainerController) currentTrainer);
                progressStore.save(tutorial.getUuid(), finalJsonData.toString());
            }
        }
    }

    /**
     * Demo sessions share startLessonMode with tutorials but first format the chosen demo type; no
     * tutorial UUID is logged for them.
     */
    private void startDemoMode() {
        // log what trainer we are in for crash analysis
        Crashlytics.getInstance().core.setString("CurrentTrainerMode", "DemoTutorial");
        chosenDemoType = getFormattedDemoType();
        startLessonMode();
    }

    /**
     * Each corner gets a 2dp radius, written as the eight x/y values RoundRectShape takes. The
     * fill is a ClipDrawable clipped from the left, so its visible width follows the bar's
     * progress; the background uses the same rounded shape.
     */
    private void styleProgressBar() {
        int radius = DensityUtils.dpToPx(2.0F, this);
        float[] outer = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable progressShape = new ShapeDrawable(new RoundRectShape(outer, null, null));
        progressShape.getPaint().setColor(ContextCompat.getColor(this, R.color.trainerPrimary));
        ClipDrawable progressDrawable = new ClipDrawable(progressShape, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(progressDrawable);
        ShapeDrawable backgroundShape = new ShapeDrawable(new RoundRectShape(outer, null, null));
        backgroundShape.getPaint().setColor(ContextCompat.getColor(this, R.color.trainerCardBackground));
        progressBar.setBackground(backgroundShape);
    }

    /**
     * Each entry of purgeErrorJson is one page of stored errors, and the items of all pages form
     * the score session. An entry that is not an object becomes an empty one, adding a page but no
     * items; e.g. pages with 2, 0 and 4 items give totalItems 6 and totalPages 3. The bar starts
     * at 0.
     */
    private void startPurgeMode() {
        chosenDemoType = getFormattedDemoType();
        List<TrainerItem> purgeErrorItems = new ArrayList<>();
        for (int i = 0; i < purgeErrorJson.length(); i++) {
            JSONObject pageJson = null;
            try {
                pageJson = purgeErrorJson.getJSONObject(i);
            } catch (JSONException e) {
                Timber.e(e);
                pageJson = new JSONObject();
            }
            TrainerItemsJson trainerItemsJson = new TrainerItemsJson(pageJson);
            for (int itemIndex = 0; itemIndex < trainerItemsJson.getItemCount(); itemIndex++){
                if (trainerItemsJson.hasItem(itemIndex)) {
                    TrainerItem item = trainerItemsJson.getItem(itemIndex);
                    if (item != null) {
                        purgeErrorItems.add(item);
                    }
                }
            }
        }
        scoreKeeper.startSession(purgeErrorItems, purgeErrorItems.size());
        totalItems = purgeErrorItems.size();
        totalPages = purgeErrorJson.length();

        PurgeDataProvider purgeDataProvider = new PurgeDataProvider(this, DeviceUtils.getLocale(this), speechEnabled);
        currentTrainer = new PurgeTrainerController(purgeDataProvider, purgeErrorJson, this, tutorial);

        progressBar.setProgress(0);
        updateCounters();
    }

    /**
     * A missing session loop defaults to 1; other missing extras stay null or false.
     */
    private void readIntentExtras(Intent intent) {
        courseUuid = intent.getStringExtra("com.cydelix.mobile.android.course.uuid");
        tutorial = intent.getParcelableExtra("com.cydelix.mobile.android.TUTORIAL");
        lessonIncludeId = intent.getStringExtra("com.cydelix.mobile.android.LESSON_INCLUDE_ID");
        lessonId = intent.getStringExtra("com.cydelix.mobile.android.lesson.id");
        lessonTitle = intent.getStringExtra("com.cydelix.mobile.android.lesson.title");
        sessionLoop = intent.getIntExtra("com.cydelix.mobile.android.session.loop", 1);
        lessonNotCompletedYet = intent.getBooleanExtra("com.cydelix.mobile.android.lesson_not_completed_yet", false);
    }

    /**
     * Review takes every item of every trainer, writing exercises included, and sizes the bar by
     * that count; the page counter is hidden, and totalItems and totalPages are not set here.
     */
    private void startReviewMode() {
        List<Trainer2> trainers = tutorial.getItems();
        List<TrainerItem> items = new ArrayList<>();
        for (Trainer2 trainer : trainers) {
            for (TrainerItemGroup group: trainer.getItemGroups()) {
                items.addAll(group.getItems());
            }
        }
        scoreKeeper.startSession(items, items.size());
        Crashlytics.getInstance().core.setString("CurrentTrainerMode", "ReviewManager");

        ReviewDataProvider dataProvider = new ReviewDataProvider(this, speechEnabled);
        currentTrainer = new ReviewTrainerController(dataProvider, tutorial, this);

        progressBar.setMax(items.size());
        countView.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the bar maximum and shows the page total with English digits.
     */
    private void updateCounters() {
        progressBar.setMax(totalItems);

        countTotalView.setText(String.format(Locale.ENGLISH, "%d", totalPages));
        countView.setVisibility(View.VISIBLE);
    }

    private void startTutorialMode() {
        // tutorial is dereferenced here, so tutorial mode needs it from the intent or the saved
        // state.
        Crashlytics.getInstance().core.setString("CurrentTrainerMode", "Tutorial");
        Crashlytics.getInstance().core.setString("LastTutorialUuid", tutorial.getUuid());

        // Must be set before startLessonMode, because TutorialItemCounter takes this flag when counting
        // pages. Demo mode never sets it.
        if ("RUS".equals(languageCombination.getLearnLanguage())) {
            lookForRussianLetters = true;
        }
        startLessonMode();
    }

    /**
     * Shared by tutorial and demo modes: gathers the scored items, counts items and pages with
     * TutorialItemCounter, starts the score session with that count as total, and builds the
     * tutorial controller with its data and state providers.
     */
    private void startLessonMode() {
        List<Trainer2> trainers = tutorial.getItems();
        List<TrainerItem> items = new ArrayList<TrainerItem>();
        for (Trainer2 trainer : trainers) {
            // Writing exercises are left out of the scored item list. The totals come from
            // TutorialItemCounter over all trainers, so totalItems can differ from items.size().
            if (trainer.getType() == TrainerType.WRITINGEXERCISE) {
                continue;
            }
            for (TrainerItemGroup group: trainer.getItemGroups()) {
                items.addAll(group.getItems());
            }
        }

        TutorialItemCounter pageCounter = new TutorialItemCounter(trainers, lookForRussianLetters);
        totalItems = pageCounter.count();
        totalPages = pageCounter.getPageCount();
        scoreKeeper.startSession(items, totalItems);

        TutorialDataProvider dataProvider = new TutorialDataProvider(this, DeviceUtils.getLocale(this), speechEnabled);
        TutorialTrainerController tutorialTrainerController = new TutorialTrainerController(dataProvider, new TutorialStateProvider(this, speechEnabled), trainers, this);
        currentTrainer = tutorialTrainerController;

        // Saved progress is only applied when the launch asked for it, and only after the
        // controller exists, because it moves the controller to the saved page, and after the
        // counters, so the bar's maximum is set before its saved progress.
        updateCounters();

        if (shouldLoadData) {
            loadSavedProgress(tutorialTrainerController);
        }
    }

    /**
     * Mirrors onSaveInstanceState key for key. Missing enums fall back to LESSON and UNKNOWN,
     * missing numbers to 0 and flags to false; the alphabet holder is only replaced when one was
     * saved.
     */
    private void restoreState(final Bundle savedInstanceState) {
        isPortrait = savedInstanceState.getBoolean("IS_PORTRAIT");
        isDemo = savedInstanceState.getBoolean("IS_DEMO");
        isReviewManager = savedInstanceState.getBoolean("IS_REVIEW_MANAGER");
        nextTitle = savedInstanceState.getString("NEXT_TITLE");
        sessionType = BundleUtils.getEnum(savedInstanceState, "SESSION_TYPE", SessionType.LESSON, SessionType.class);
        sourceLanguageAlpha3 = savedInstanceState.getString("SOURCE_LANGUAGE_ALPHA3");
        targetLanguageAlpha2 = savedInstanceState.getString("TARGET_LANGUAGE_ALPHA2");
        purgeErrorJson = BundleUtils.getJsonArray(savedInstanceState, "PURGE_ERROR_JSON");
        newErrorsJson = BundleUtils.getJsonArray(savedInstanceState, "NEW_ERRORS_JSON");
        tutorial = savedInstanceState.getParcelable("TUTORIAL");
        currentPage = savedInstanceState.getInt("CURRENT_PAGE");
        totalPages = savedInstanceState.getInt("TOTAL_NR_OF_PAGES");
        totalItems = savedInstanceState.getInt("TOTAL_NR_OF_ITEMS");
        currentTrainerNr = savedInstanceState.getInt("CURRENT_NR_OF_TRAINER");
        lookForRussianLetters = savedInstanceState.getBoolean("LOOK_FOR_RUSSIAN_LETTERS");
        demoType = savedInstanceState.getString("DEMO_TYPE");
        chosenDemoType = savedInstanceState.getString("CHOSEN_DEMO_TYPE");
        isPurgeError = savedInstanceState.getBoolean("IS_PURGE_ERROR");
        currentPurgeTrainer = savedInstanceState.getInt("CURRENT_PURGE_TRAINER");
        saveLessonData = savedInstanceState.getBoolean("SAVE_LESSON_DATA");
        purgeReviewMode = savedInstanceState.getBoolean("PURGE_REVIEW_MODE");
        purgeDemoMode = savedInstanceState.getBoolean("PURGE_DEMO_MODE");
        sessionLoop = savedInstanceState.getInt("SESSION_LOOP");
        courseUuid = savedInstanceState.getString("COURSE_UUID");
        lessonIncludeId = savedInstanceState.getString("LESSON_INCLUDE_ID");
        lessonId = savedInstanceState.getString("LESSON_ID");
        lessonTitle = savedInstanceState.getString("LESSON_TITLE");
        statistics = savedInstanceState.getParcelable("STATISTICS");
        trainerInfo = savedInstanceState.getParcelable("TRAINER_INFO");
        lessonNotCompletedYet = savedInstanceState.getBoolean("LESSON_NOT_COMPLETED_YET");
        shouldLoadData = savedInstanceState.getBoolean("SHOULD_LOAD_DATA");
        interactionType = BundleUtils.getEnum(savedInstanceState, "INTERACTION_TYPE_ID", InteractionType.UNKNOWN, InteractionType.class);
        proficiency = savedInstanceState.getString("PROFICIENCY_LEVEL");
        Alphabet savedAlphabet = savedInstanceState.getParcelable("ALPHABET");
        if (savedAlphabet != null) {
            AlphabetHolder.getInstance().setAlphabet(savedAlphabet);
        }
    }

    /**
     * Asks for the microphone only when it is not held, keeping the callback for
     * onRequestPermissionsResult; a second call before the answer replaces the pending callback.
     * When already held, the flag is stored and the callback runs at once.
     */
    public void setTrainerPermission(PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 351);
            permissionCallback = callback;
        } else {
            setMicrophoneGranted(true);
            callback.onPermissionGranted();
        }
    }

    protected void setCountCurrent(int pos) {
        countCurrentView.setText(Integer.toString(pos));
    }

    /**
     * Reads the stored JSON for this tutorial with blockingGet. currentPage and trainerScores are
     * required: if either is missing the outer catch logs it and skips the rest, after goToPage if
     * the page was read. progress and currentNrOfTrainer sit in their own try, so a missing
     * progress also leaves currentTrainerNr unchanged. Example: currentPage 3, progress 9,
     * currentNrOfTrainer 4 moves to page 3, sets the bar to 9 and the counter to 4.
     */
    private void loadSavedProgress(TutorialTrainerController trainerController) {
        String savedData = progressStore.load(tutorial.getUuid()).blockingGet();
        if (StringUtils.isEmpty(savedData)) {
            return;
        }
        JSONObject finalJsonData = null;

        try {
            finalJsonData = new JSONObject(savedData);
            Timber.d("data returned:%s", finalJsonData);
            int currentSavedPage = finalJsonData.getInt("currentPage");
            trainerController.goToPage(currentSavedPage);
            try {
                int savedProgress = finalJsonData.getInt("progress");
                progressBar.setProgress(savedProgress);
                currentTrainerNr = finalJsonData.getInt("currentNrOfTrainer");
            } catch (Exception e) {
                Timber.e(e);
            }

            Timber.d("data parsed: currentSavePage: %d  numTrainer: %d", currentSavedPage, currentTrainerNr);

            JSONArray trainerScores = finalJsonData.getJSONArray("trainerScores");
            scoreKeeper.loadScores(trainerScores);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    /**
     * The stored progress is the bar value minus the items done in the current score session, e.g.
     * bar 12 with 3 done on this page stores 9, so a resumed page starts from the bar value before
     * it. The page comes from the controller, not from currentPage. The object exists before the
     * puts, so a failing put returns it partly filled.
     */
    private JSONObject buildProgressJson(TutorialTrainerController tutorialTrainerController) {
        Timber.d("saving from currentPage: %s", tutorialTrainerController.getCurrentPage());
        JSONObject finalJsonData = null;

        try {
            finalJsonData = new JSONObject();
            finalJsonData.put("progress", progressBar.getProgress() - scoreKeeper.getSessionDoneItems());
            finalJsonData.put("currentPage", tutorialTrainerController.getCurrentPage());
            finalJsonData.put("currentNrOfTrainer", currentTrainerNr);
            finalJsonData.put("trainerScores", scoreKeeper.toJson());
        } catch (JSONException e) {
            Timber.e(e);
        }

        return finalJsonData;
    }

    /**
     * Replaces whatever is in fragment_container, tagged with the class's canonical name. One
     * Slide from the right edge, 300 ms with a fast-out-slow-in curve, serves as both enter and
     * exit transition.
     */
    public void showFragment(Fragment fragment) {

        Slide enterExitTransition = new Slide();
        enterExitTransition.setDuration(300L);
        enterExitTransition.setSlideEdge(Gravity.RIGHT);
        enterExitTransition.setInterpolator(new FastOutSlowInInterpolator());

        fragment.setEnterTransition(enterExitTransition);
        fragment.setExitTransition(enterExitTransition);

        String fragmentName = fragment.getClass().getCanonicalName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, fragmentName);
        transaction.commit();
    }

    /**
     * Stored progress is dropped once the trainer finishes, so a later launch asking to load data
     * finds none; the completion screen follows.
     */
    @Override
    public void onTrainerComplete() {
        if (tutorial != null && progressStore != null) {
            progressStore.remove(tutorial.getUuid());
        }
        startTutorialFragment();
    }

    /**
     * The launch intent itself is changed and returned: the fragment's state plus total, done and
     * correct item counts from scoreKeeper, with RESULT_OK.
     */
    @Override
    public void onContinueClicked(Bundle state) {
        Intent data = getIntent();
        data.putExtras(state);
        data.putExtra("com.cydelix.mobile.android.trainer.items.all", scoreKeeper.getItemCount());
        data.putExtra("com.cydelix.mobile.android.trainer.items.done", scoreKeeper.getDoneItems());
        data.putExtra("com.cydelix.mobile.android.trainer.items.correct", scoreKeeper.getCorrectItems());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Pages are appended to the flipper; the first one is already displayed, so only the title is
     * shown, and later ones are reached with showNext. The counter shows currentPurgeTrainer in
     * purge rounds, nothing in review and currentTrainerNr otherwise. trainerInfo from the view
     * goes into later events.
     */
    @Override
    public void showTrainer(Answer newView) {
        if (currentView != null) {
            currentView.release();
        }
        currentView = newView;
        // log the current page for crash analysis
        Crashlytics.getInstance().core.setInt("LastPageIndex", currentPage);
        pageFlipper.addView(newView);

        if (isPurgeError) {
            setCountCurrent(currentPurgeTrainer);
        } else if (!isReviewManager) {
            setCountCurrent(currentTrainerNr);
        }

        if (firstPage) {
            showTitle();
            firstPage = false;
        } else {
            pageFlipper.showNext();
        }
        trainerInfo = new TrainerInfo(newView.getTrainerType(), newView.getTrainerShown());
    }

    /**
     * Nothing is sent while trainerInfo is still null, that is before any page has been shown.
     */
    @Override
    public void onLessonFinished() {
        if (trainerInfo == null) {
            return;
        }
        sendEvent(LessonEventType.FINISHED);
    }

    /**
     * Demo and review sessions send no events here. Events go out as TRAINER sessions with no
     * title, done items from scoreKeeper and the current page.
     */
    private void sendEvent(LessonEventType eventType) {
        if (!isDemo && !isReviewManager) {
            eventSubject.onNext(new LessonEvent(courseUuid, lessonId, lessonIncludeId, eventType, null, proficiency, null, Alphabet.DEFAULT,
                    this.scoreKeeper.buildProgress(SessionType.TRAINER, sessionLoop, this.scoreKeeper.getDoneItems(), this.currentPage, totalPages), statistics, interactionType, trainerInfo));
        }
    }

    /**
     * A visible title is updated at once; a hidden one keeps the value until showTitle.
     */
    public void setNextTitle(String newValue) {
        nextTitle = newValue;
        if (titleView.getVisibility() == View.VISIBLE) {
            titleView.setRawText(nextTitle);
        }
    }

    /**
     * Null errors are ignored; the rest are appended in order and later become the purge round's
     * pages through startTutorialFragment.
     */
    public void addNewError(JSONObject error) {
        if (error == null) {
            return;
        }
        this.newErrorsJson.put(error);
    }

    /**
     * Stores the result so isMicrophoneGranted reports it later.
     */
    public void setMicrophoneGranted(boolean value) {
        this.microphoneGranted.set(value);
    }

    /**
     * Order matters here. The extras are merged into the intent and set back, so later getIntent
     * calls in exitWithResult and startTutorialFragment see them. startPurgeMode must run before
     * startTrainer because it creates currentTrainer. sessionLoop is re-read from the extras and
     * then incremented, so extras carrying loop 1 give loop 2. Crashlytics is logged before that
     * increment. resetState clears proficiency, so it is read back from the extras too.
     */
    @Override
    public void onPurgeErrorsClicked(Bundle extras) {
        removeTutorialFragments();
        // resetState also empties newErrorsJson, so the purge round collects its own errors.
        resetState();
        Intent intent = getIntent().putExtras(extras);
        setIntent(intent);
        readIntentExtras(intent);
        proficiency = intent.getStringExtra("proficiency");
        readPurgeExtras(intent);
        startPurgeMode();
        startTrainer();
        logCrashlyticsKeys();
        sessionLoop++;
    }

    /**
     * Purge mode is on only when the extra holds a non-empty string that parses as a JSON array;
     * an empty array parses and turns it on with zero pages. A parse failure is logged and leaves
     * both fields as they were.
     */
    private void readPurgeExtras(Intent intent) {
        purgeReviewMode = intent.getBooleanExtra("com.cydelix.mobile.android.purge.review.mode", false);
        String purgeErrorJsonString = intent.getStringExtra("com.cydelix.mobile.android.purge.error");
        if (purgeErrorJsonString != null && !purgeErrorJsonString.isEmpty()) {
            try {
                purgeErrorJson = new JSONArray(purgeErrorJsonString);
                isPurgeError = true;
            } catch (JSONException e) {
                Timber.e(e);
            }
        } else {
            purgeErrorJson = null;
            isPurgeError = false;
        }
    }

    /**
     * Flipper enter and leave notices need no handling in this activity.
     */
    @Override
    public void onTrainerEnter(int index) {}

    @Override
    public void onTrainerLeave(int index) {}
}
