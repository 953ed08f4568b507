/*
 * Moves review sessions between the review API, a local store and the review DAO.
 * fetchReviewSessions pages through remote vocabulary, maps each page to a ReviewSession and saves
 * the whole list before emitting it. startReviewSession leaves the choice between local and remote
 * data to ReviewSessionResolver. clearSessions uploads items the DAO reports as updated and then
 * marks them uploaded.
 */
package app.core.repository;

import app.data.api.ReviewSessionApi;
import app.data.progress.store.ReviewDao;
import app.data.review.sessions.ReviewSessionResolver;

import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabulary;
import com.cydelix.mobile.android.core.data.entities.ApiUpdatedVocabularyItem;
import com.cydelix.mobile.android.core.data.entities.ReviewSession;
import com.cydelix.mobile.android.core.data.entities.ReviewType;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.ItemGroup;
import com.cydelix.mobile.android.core.data.entities.lessonplayer.Trainer;
import com.cydelix.mobile.android.core.data.entities.mappers.ReviewSessionMapper;
import com.cydelix.mobile.android.core.data.entities.vocabulary.VocabularyItem;
import com.cydelix.mobile.android.core.data.local.ReviewSessionKey;
import com.cydelix.mobile.android.core.data.local.LocalStore;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Triple;

public class ReviewSessionRepository implements ReviewSessionSource {

    private final ReviewSessionApi service;
    private final LocalStore localStore;
    private final ReviewSessionResolver.Updater updater;
    private final ReviewDao dao;

    ReviewSessionRepository(ReviewSessionApi service, LocalStore localStore, ReviewSessionResolver.Updater updater, ReviewDao dao) {
        this.service = service;
        this.localStore = localStore;
        this.updater = updater;
        this.dao = dao;
    }

    @Override
    public Observable<ReviewSession> fetchReviewSessions(int amountOfRequests, String courseId, String fromLanguage, String toLanguage, ReviewType reviewType) {
        // Nothing is emitted until every page has been fetched, mapped and saved. toList gathers
        // all sessions, localStore.save stores them under one key, and only then are they emitted
        // one by one. A failing page fails the whole stream and nothing is saved.
        return service.getVocabulary(courseId, fromLanguage, toLanguage, reviewType)
                      .flatMapObservable(vocabulary -> {
                          // The item count of the first page, summed over all item groups of all
                          // trainers, becomes the page size and offset step for the later
                          // requests.
                          int amountOfVocabularyItems = 0;
                          for (Trainer trainer : vocabulary.getTrainers()) {
                              for (ItemGroup itemGroup : trainer.getItemGroups()) {
                                  amountOfVocabularyItems += itemGroup.getItems()
                                                                      .size();
                              }
                          }
                          // A first page with no items completes without emitting, which also
                          // avoids dividing by zero just below.
                          if (amountOfVocabularyItems == 0) {
                              return Observable.empty();
                          }

                          int amountOfVocabularyItemsFinal = amountOfVocabularyItems;
                          int total = vocabulary.getTotal();
                          // Float division before ceil rounds partial pages up. For example, total
                          // 45 with 10 items per page gives 4.5, which rounds up to 5 required
                          // requests.
                          int amountOfRequiredRequests = (int) Math.ceil((float) total / amountOfVocabularyItems);
                          // the first page is already fetched
                          int amountOfFurtherRequests = Math.min(amountOfRequests - 1, amountOfRequiredRequests);

                          // With amountOfRequests 3 and 5 required, min(2, 5) gives 2, so
                          // iterations 1 and 2 request offsets 10 and 20 with page size 10. A
                          // value of 1 gives count 0 and only the first page. A value of 0 gives
                          // count -1, which Observable.range rejects. concatMap keeps page order,
                          // and pages with no trainers are dropped without shifting the offsets.
                          return Observable.range(1, amountOfFurtherRequests)
                                                    .concatMap(iteration -> service.getVocabularyPage(courseId, fromLanguage, toLanguage, reviewType, iteration * amountOfVocabularyItemsFinal, amountOfVocabularyItemsFinal)
                                                                                   .filter(page -> !page.getTrainers().isEmpty())
                                                                                   .subscribeOn(Schedulers.io())
                                                                                   .toObservable())
                                                    .startWith(vocabulary);
                      })
                      .map(apiVocabulary -> ReviewSessionMapper.toReviewSession(apiVocabulary, reviewType))
                      .toList()
                      .flatMapObservable(list -> localStore.save(new ReviewSessionKey(courseId, toLanguage, fromLanguage, reviewType), list)
                                                                        .andThen(Observable.fromIterable(list)))
                      .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ReviewSession> startReviewSession(String courseId, String fromLanguage, String toLanguage, ReviewType reviewType) {
        // Every key in this class is built with toLanguage before fromLanguage. Saving and reading
        // must keep that order to hit the same stored entry.
        ReviewSessionKey key = new ReviewSessionKey(courseId, toLanguage, fromLanguage, reviewType);

        // Passes the updater, the local availability check, the mapped remote vocabulary and the
        // cached concepts and items. How these are combined is decided inside
        // ReviewSessionResolver.resolve.
        return ReviewSessionResolver.resolve(updater,
                localStore.isReviewAvailable(key),
                service.getVocabulary(courseId, fromLanguage, toLanguage, reviewType)
                       .map(vocabulary -> ReviewSessionMapper.toReviewSession(vocabulary, reviewType)),
                localStore.getCachedConcepts(key),
                localStore.getCachedItems(key));
    }

    @Override
    public Single<Boolean> hasPendingUpdates(String courseId, String fromLanguage, String toLanguage, ReviewType reviewType) {
        // fromCallable defers the synchronous store lookup until subscription, and subscribeOn
        // moves it to the io scheduler.
        return Single.fromCallable(() -> {
            ReviewSessionKey key = new ReviewSessionKey(courseId, toLanguage, fromLanguage, reviewType);
            return localStore.hasPendingUpdates(key);
        }).subscribeOn(Schedulers.io());
    }

    static ApiUpdatedVocabulary toUpdatedVocabulary(List<VocabularyItem> vocabularyItemPOJOS) {
        // Keeps only each item's vocabulary id and update value for the upload payload.
        List<ApiUpdatedVocabularyItem> apiVocabularyItems = kotlin.collections.CollectionsKt.map(vocabularyItemPOJOS, entry -> new ApiUpdatedVocabularyItem(entry.getVocabularyId(), entry.getUpdate()));
        return new ApiUpdatedVocabulary(apiVocabularyItems);
    }

    private Triple<String, String, ReviewType> toTriple(VocabularyItem entry) {
        // Kotlin Triple compares by its three components, so it works as a groupBy key.
        return new Triple<>(entry.getFromLanguage(), entry.getToLanguage(), entry.getReviewType());
    }

    @Override
    public Single<Boolean> isReviewAvailable(String courseId, String fromLanguage, String toLanguage, ReviewType reviewType) {
        ReviewSessionKey key = new ReviewSessionKey(courseId, toLanguage, fromLanguage, reviewType);
        return localStore.isReviewAvailable(key);
    }

    @Override
    public Completable clearReviewSessions() {
        return localStore.clear()
                         .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable clearSessions(String courseId) {
        // An empty list from the DAO becomes an empty Maybe, and the Completable then finishes
        // without any upload. Otherwise the items are split into groups by language pair and
        // review type, and each group is uploaded as one ApiUpdatedVocabulary.
        return Single.fromCallable(() -> dao.getUpdatedItems(courseId))
                        .filter(list -> !list.isEmpty())
                        .toObservable()
                        .flatMapIterable(list -> list)
                        .groupBy(vocabularyItem -> {
                             return toTriple(vocabularyItem);
                        })
                        .flatMapCompletable(groupedItems -> {
                            // The group key supplies the languages and review type for that
                            // group's upload.
                            Triple<String, String, ReviewType> triple = groupedItems.getKey();
                            return groupedItems.toList()
                                                           .flatMapCompletable(list -> {
                                                               ApiUpdatedVocabulary updatedVocabulary = toUpdatedVocabulary(list);
                                                               String fromLanguage = triple.getFirst();
                                                               String toLanguage = triple.getSecond();
                                                               ReviewType reviewType = triple.getThird();
                                                               // markUploaded runs only after this group's upload
                                                               // completes. A failed upload leaves the group
                                                               // unmarked and ends the Completable with that error.
                                                               return service.updateVocabulary(fromLanguage, courseId, toLanguage, reviewType, updatedVocabulary)
                                                                                             .doOnComplete(() -> dao.markUploaded(list));
                                                           });
                        });
    }
}
