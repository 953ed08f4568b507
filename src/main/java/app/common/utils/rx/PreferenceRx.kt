package app.common.utils.rx

import com.f2prateek.rx.preferences2.Preference
import io.reactivex.Maybe

object PreferenceRx {

    /** The stored value, read now; empty while the preference is unset. */
    @JvmStatic
    fun <T : Any> toMaybe(preference: Preference<T>): Maybe<T> =
        if (preference.isSet) Maybe.just(preference.get()) else Maybe.empty()
}
