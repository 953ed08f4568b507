/*
 * Shows the lesson end page: it reads lesson details from its argument Bundle, animates the score,
 * and shows a result message whose text and colour depend on the score band. The message also gets
 * a monument image, loaded off the main thread, and a purge-errors button appears only when purge
 * errors were passed in. onViewCreated injects dependencies, publishes a LessonCompletion to the
 * shared subject and builds a SoundPool. onResume tracks the view, onPause cancels the pending
 * image load and onDestroyView releases the pool. Button clicks go to the host activity through
 * Listener, together with the fragment's original arguments.
 */
package com.cydelix.mobile.android.core.lessonplayer.trainer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.core.common.presenter.Presenter;
import app.core.domain.lesson.LessonCompletion;
import app.core.domain.lesson.LessonStatus;
import app.learning.mobile.android.core.domain.event.SessionType;
import app.core.domain.purge.PurgeErrorTracker;
import app.core.lessonplayer.R;
import app.core.lessonplayer.config.ConfigProvider;
import app.core.lessonplayer.drawable.MonumentDrawable;
import com.cydelix.mobile.android.core.lessonplayer.lessontracking.LessonEventTracker;
import app.logging.breadcrumbs.Breadcrumb;
import app.logging.breadcrumbs.BreadcrumbType;
import app.logging.breadcrumbs.Breadcrumbs;

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination;
import com.cydelix.mobile.android.core.data.entities.ApiStatistics;
import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.data.entities.InteractionType;
import com.cydelix.mobile.android.core.data.entities.ProficiencyLevel;
import com.f2prateek.rx.preferences2.Preference;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import platform.kit.mobile.core.app.common.util.disposables.DisposableBag;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class TutorialFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity must implement this, because onActivityCreated casts getActivity() to it;
     * any other activity fails with ClassCastException.
     */
    interface Listener {
        void onPurgeErrorsClicked(Bundle args);
        void onContinueClicked(Bundle args);
    }

    /**
     * These fields are package-private so that the injector in the same package can assign them;
     * they stay null until onViewCreated calls inject.
     */
    Presenter presenter;

    PurgeErrorTracker purgeErrorTracker;
    SessionScores sessionScores;
    Subject<LessonCompletion> lessonCompletedSubject;
    LessonEventTracker eventTracker;
    Preference<Boolean> soundEnabled;

    ApiLanguageCombination languageCombination;
    ApiUser user;
    /**
     * The pool is created in onViewCreated and released and nulled in onDestroyView, so it lives
     * exactly as long as one view.
     */
    SoundPool soundPool;

    /**
     * Holds the monument-loading subscription, so that onPause can cancel it before its callback
     * touches the view.
     */
    private final DisposableBag disposables = new DisposableBag();

    private TutorialFragment.Listener listener;
    private String courseUuid;
    private String lessonId;
    private String includeId;
    /**
     * After onViewCreated this is never null: a missing, empty or malformed JSON string all give
     * an empty array.
     */
    private JSONArray purgeErrors;
    private int loop;
    private int currentPage;
    private int pageCount;
    private TextView responseMessage;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listener = (Listener) getActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lesson_end_purge_error_button) {
            // The loop value reported is loop + 1, the loop a retry would start, so a first run
            // with loop 1 reports 2.
            purgeErrorTracker.trackPurgeErrorRetry(
                    lessonId,
                    includeId,
                    courseUuid,
                    sessionScores.getMistakeCount(),
                    sessionScores.getScore(),
                    loop + 1,
                    sessionScores.getMaxScore(),
                    currentPage,
                    pageCount);
            // The listener receives the fragment's own arguments unchanged, so the next screen
            // sees the same lesson keys.
            listener.onPurgeErrorsClicked(getArguments());
        } else if (id == R.id.lesson_end_continue_button) {
            listener.onContinueClicked(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lesson_end_page, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view creation makes a new pool, so the pool goes with its view.
        soundPool.release();
        soundPool = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing here stops a monument load that finished after the pause from setting a
        // drawable on the message view.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this page tracks the lesson view again.
        presenter.trackLessonView(courseUuid, lessonId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("Created LessonEndPageFragment");
        // Injection must come before anything below it, because showResult and the completion
        // event read sessionScores, user, languageCombination and the subject.
        AndroidSupportInjection.inject(this);

        // The arguments are read without a null check, so the fragment must be created with a
        // Bundle, as newInstance does.
        Bundle b = getArguments();
        courseUuid = b.getString("com.cydelix.mobile.android.course.uuid");
        lessonId = b.getString("com.cydelix.mobile.android.lesson.id");
        includeId = b.getString("com.cydelix.mobile.android.LESSON_INCLUDE_ID");
        final String lessonTitle = b.getString("com.cydelix.mobile.android.lesson.title");
        final SessionType sessionType = (SessionType) b.getSerializable("com.cydelix.mobile.android.session.type");
        final boolean isReview = sessionType == SessionType.REVIEW;
        // A missing loop value counts as loop 1, the first run.
        loop = b.getInt("com.cydelix.mobile.android.session.loop", 1);
        final boolean lessonNotCompletedYet = b.getBoolean("com.cydelix.mobile.android.lesson_not_completed_yet", false);
        final String proficiencyLevel = b.getString("proficiency");

        String purgeErrorsJson = b.getString("com.cydelix.mobile.android.purge.error");
        // Parsing happens before showResult, because showResult uses purgeErrors.length() to
        // decide whether the purge button is shown.
        if (purgeErrorsJson == null || purgeErrorsJson.isEmpty()) {
            purgeErrors = new JSONArray();
        } else {
            try {
                purgeErrors = new JSONArray(purgeErrorsJson);
            } catch (JSONException e) {
                purgeErrors = new JSONArray();
            }
        }

        showResult(view);

        // falls back to the default level when the provider has none
        final ProficiencyLevel proficiency = ConfigProvider.getInstance().isEmpty()
                ? ProficiencyLevel.DEFAULT : ConfigProvider.getInstance().getProficiencyLevel();
        // If the interaction type is missing, UNKNOWN is used, so LessonCompletion never gets a
        // null interaction type.
        InteractionType interactionType = (InteractionType) b.getSerializable("com.cydelix.mobile.android.interaction.type");
        if (interactionType == null) {
            interactionType = InteractionType.UNKNOWN;
        }

        ApiStatistics apiStatistics = b.getParcelable("com.cydelix.mobile.android.statistics");
        if (apiStatistics == null) {
            apiStatistics = new ApiStatistics();
        }

        // Both values default to 0 when absent; they go to the session summary here and to the
        // retry tracking in onClick.
        currentPage = b.getInt("com.cydelix.mobile.android.CURRENT_PAGE", 0);
        pageCount = b.getInt("com.cydelix.mobile.android.PAGE_COUNT", 0);

        // The completion is emitted every time the view is created, so recreating the view
        // publishes it again.
        lessonCompletedSubject.onNext(new LessonCompletion(
                courseUuid,
                lessonId,
                includeId,
                LessonStatus.FINISHED,
                lessonTitle,
                proficiencyLevel,
                sessionScores.getResults(),
                proficiency,
                sessionScores.buildSessionSummary(sessionType, loop, sessionScores.getMaxScore(), currentPage, pageCount),
                apiStatistics,
                interactionType)
        );

        Breadcrumbs.leave(new Breadcrumb(BreadcrumbType.USER_EVENT, "lesson completion"));

        // The completion event is tracked only for a non-review session, on loop 1, and only when
        // the lesson was flagged as not yet completed; retries and reviews are skipped.
        if (!isReview && lessonNotCompletedYet && loop == 1) {
            eventTracker.trackLessonCompleted(includeId, lessonId);
        }

        // A pool is built in both branches so that onDestroyView can release it without a null
        // check.
        if (soundEnabled.get()) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // plays each sample as soon as it has loaded
            soundPool.setOnLoadCompleteListener((sp, sampleId, status) ->
                    sp.play(sampleId, 0.99f, 0.99f, 0, 0, 1f));
        } else {
            soundPool = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * The Bundle must carry the keys that onViewCreated reads; every key except the lesson id,
     * course and title has a default.
     */
    public static TutorialFragment newInstance(Bundle args) {
        TutorialFragment fragment = new TutorialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showResult(View v) {
        TextView continueButton = v.findViewById(R.id.lesson_end_continue_button);
        continueButton.setOnClickListener(this);
        TextView score = v.findViewById(R.id.tvScore);

        // The score first reads "0/max", because the animation starts only after a 300 ms delay.
        score.setText(String.format(Locale.getDefault(), "%d/%d", 0, sessionScores.getMaxScore()));

        final int maxPoints = sessionScores.getMaxScore();
        // the shown score never exceeds the maximum
        int points = Math.min(sessionScores.getScore(), maxPoints);

        responseMessage = v.findViewById(R.id.tvResponseMessage);
        animateScore(score, points);

        // When the learned language is Russian, the message switches to the default typeface.
        if (languageCombination.getLearnLanguage().equalsIgnoreCase("RUS")) {
            responseMessage.setTypeface(Typeface.DEFAULT);
        }

        // Bands are compared against fractions of the maximum: with a maximum of 10, 7 points is
        // at least 6.6 (above average), 4 points is at least 3.5 (average) and 3 points is below
        // average. With a maximum of 0, points are capped to 0 and fall into the top band.
        if (points >= maxPoints * 0.66) {
           responseMessage.setText(getString(getResultTextRes(ResultLevel.ABOVE_AVERAGE), user.getDisplayName(18)));
           responseMessage.setTextColor(getResources().getColor(R.color.good_result_text_color));

           // The drawable name is built from the lowercased learned language, so "RUS" looks up
           // "monument_high_rus"; if no such drawable exists, getIdentifier returns 0 and
           // showMonument logs the failure.
           @SuppressLint("DefaultLocale") final int monumentId = getDrawableId(
                    "monument_high_" + languageCombination.getLearnLanguage().toLowerCase());
           showMonument(monumentId);
        } else if (points >= maxPoints * 0.35) {
           responseMessage.setText(getString(getResultTextRes(ResultLevel.AVERAGE), user.getDisplayName(18)));
           responseMessage.setTextColor(getResources().getColor(R.color.medium_result_text_color));

            @SuppressLint("DefaultLocale") final int monumentId = getDrawableId(
                    "monument_medium_" + languageCombination.getLearnLanguage().toLowerCase());
            showMonument(monumentId);
        } else {
           responseMessage.setText(getString(getResultTextRes(ResultLevel.BELOW_AVERAGE), user.getDisplayName(18)));
           responseMessage.setTextColor(getResources().getColor(R.color.bad_result_text_color));

            @SuppressLint("DefaultLocale") final int monumentId = getDrawableId(
                    "monument_low_" + languageCombination.getLearnLanguage().toLowerCase());
            showMonument(monumentId);
        }

        TextView purgeErrorText = v.findViewById(R.id.lesson_end_purge_error_button);
        // Without purge errors, the button stays hidden and the continue button takes the
        // call-to-action background and white text instead.
        if (purgeErrors.length() > 0) {
            purgeErrorText.setVisibility(View.VISIBLE);
            purgeErrorText.setOnClickListener(this);
        } else {
            purgeErrorText.setVisibility(View.GONE);
            continueButton.setBackgroundResource(R.drawable.cta_background);
            continueButton.setTextColor(ContextCompat
                    .getColorStateList(getContext(), R.color.cydelix_button_white_text_colors));
        }
    }

    private void showMonument(final int monumentId) {
        // subscribeOn puts the drawable lookup on the io scheduler, while observeOn moves
        // everything after it, including map, onto the main thread. A lookup that fails, for
        // example with id 0, goes to the error consumer, which only logs it.
        final Disposable disposable = Single.fromCallable(() -> getResources().getDrawable(monumentId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(drawable -> {
                    MonumentDrawable monumentDrawable = new MonumentDrawable(drawable);

                    TypedValue value = new TypedValue();
                    Resources resources = getResources();
                    // The scale factor is read as a raw float from dimens through TypedValue, with
                    // references resolved.
                    resources.getValue(R.dimen.monument_scale_factor, value, true);
                    float scaleFactor = value.getFloat();

                    // The bounds scale the intrinsic size, so a 200x100 drawable with a factor of
                    // 1.5 gets 300x150.
                    monumentDrawable.setBounds(
                            0,
                            0,
                            (int) (drawable.getIntrinsicWidth() * scaleFactor),
                            (int) (drawable.getIntrinsicHeight() * scaleFactor));
                    return monumentDrawable;
                })
                .subscribe(monumentDrawable -> responseMessage.setCompoundDrawablesWithIntrinsicBounds(
                        null, monumentDrawable,null,null), e -> Timber.w(e, "No monument %d", monumentId));
        disposables.accept(disposable);
    }

    /**
     * When the user name is empty, the generic string for the band is used. Otherwise a
     * language-specific string is looked up by name, falling back to the generic one: AVERAGE with
     * "RUS" tries "lessonplayer_summaryview_labels_average_rus". The default of 0 is not reached
     * for the three current values.
     */
    private int getResultTextRes(ResultLevel resultLevel) {
        switch (resultLevel) {
            case BELOW_AVERAGE:
                if (user.getName().isEmpty()) {
                    return R.string.lessonPlayer_summaryView_labels_reached0to9percent;
                } else {
                    @SuppressLint("DefaultLocale") final int id = getStringIdOr(
                            "lessonplayer_summaryview_labels_belowaverage_"
                                    + languageCombination.getLearnLanguage().toLowerCase(),
                            R.string.lessonPlayer_summaryView_labels_reached0to9percent);
                    return id;
                }
            case AVERAGE:
                if (user.getName().isEmpty()) {
                    return R.string.lessonPlayer_summaryView_labels_reached10to49percent;
                } else {
                    @SuppressLint("DefaultLocale") final int id = getStringIdOr(
                            "lessonplayer_summaryview_labels_average_"
                                    + languageCombination.getLearnLanguage().toLowerCase(),
                            R.string.lessonPlayer_summaryView_labels_reached10to49percent);
                    return id;
                }
            case ABOVE_AVERAGE:
                if (user.getName().isEmpty()) {
                    return R.string.lessonPlayer_summaryView_labels_reached50to99percent;
                } else {
                    @SuppressLint("DefaultLocale") final int id = getStringIdOr(
                            "lessonplayer_summaryview_labels_aboveaverage_"
                                    + languageCombination.getLearnLanguage().toLowerCase(),
                            R.string.lessonPlayer_summaryView_labels_reached50to99percent);
                    return id;
                }
            default:
                return 0;
        }
    }

    /**
     * The fallback is returned when the fragment has no context or when getIdentifier finds no
     * string with that name and returns 0.
     */
    private int getStringIdOr(String name, int stringIdOr) {
        final Context context = getContext();
        if (context != null) {
            String packageName = context.getPackageName();
            final int id = getResources()
                    .getIdentifier(name, "string", packageName);
            if (id != 0) {
                return id;
            }
        }

        return stringIdOr;
    }

    /**
     * This returns 0 when no drawable has that name; showMonument's error path handles that case.
     */
    private int getDrawableId(final String name) {
        final String packageName = getActivity().getPackageName();
        return getResources().getIdentifier(name, "drawable", packageName);
    }

    private void animateScore(TextView scoreView, int score) {
        // Each animated value replaces the text with "value/max", counting up from 0 to the capped
        // score.
        final ValueAnimator animator = ValueAnimator.ofInt(0, score);
        animator.addUpdateListener(animation -> scoreView.setText(
                String.format(
                        Locale.getDefault(), "%s/%d",
                        animation.getAnimatedValue().toString(), sessionScores.getMaxScore()
                )
            )
        );
        animator.addListener(new ScoreAnimatorListener(this));
        // For example, a score of 40 animates for 400 ms after the 300 ms delay, and a score of 0
        // jumps straight to the end.
        animator.setStartDelay(300);
        // duration scales with the score
        animator.setDuration(10 * score);
        animator.start();
    }

    /**
     * The three values match the three score bands in showResult and choose the message string in
     * getResultTextRes.
     */
    enum ResultLevel { BELOW_AVERAGE, AVERAGE, ABOVE_AVERAGE }
}
