/*
 * A raw-typed RxJava Function, shared as one stateless instance, that passes a list to
 * ReviewSessionRepository.toUpdatedVocabulary and returns the same list object.
 */
package app.core.repository;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListSorter implements Function {
  public static final ListSorter INSTANCE = new ListSorter();

  private ListSorter() {
  }

  @Override
  public final Object apply(Object input) throws Exception {
    List list = (List) input;
    ReviewSessionRepository.toUpdatedVocabulary(list);
    return list;
  }
}
