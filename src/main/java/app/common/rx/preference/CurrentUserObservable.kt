package app.common.rx.preference

import app.common.utils.rx.PreferenceRx
import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.f2prateek.rx.preferences2.Preference
import io.reactivex.Maybe

object CurrentUserObservable {

    /** The stored user, read at subscription; empty while none is stored. */
    @JvmStatic
    fun from(preference: Preference<ApiUser>): Maybe<ApiUser> = Maybe.defer { PreferenceRx.toMaybe(preference) }
}
